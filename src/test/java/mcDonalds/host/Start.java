package mcDonalds.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import mcDonalds.UI.HomeActivityGroup;
import mcDonalds.UI.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the README runs it: the web-service stand-in on this machine, TabWidget launched in
 * Robolectric, the Home tab left to load its cities; prints what the screen shows and saves a
 * screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		BackendServer.start();
		TabWidget tabWidget = Robolectric.buildActivity(TabWidget.class).setup().get();
		App.settle();

		System.out.println("Tabs: " + tabWidget.getTabHost().getTabWidget().getTabCount()
				+ ", showing " + tabWidget.getTabHost().getCurrentTabTag());
		// Null, and a NullPointerException, if the Home group has not started LocationsActivity.
		ListView cities = HomeActivityGroup.group.getLocalActivityManager()
				.getActivity("LocationsActivity").findViewById(android.R.id.list);
		for (int i = 0; i < cities.getCount(); i++)
			System.out.println("  " + cities.getItemAtPosition(i));

		View screen = tabWidget.getWindow().getDecorView();
		// Width and height must be above 0, or createBitmap throws; real drawing needs the NATIVE
		// graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
