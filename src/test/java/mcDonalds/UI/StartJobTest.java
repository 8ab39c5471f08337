package mcDonalds.UI;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import mcDonalds.BusinessLogic.UserSettings;
import mcDonalds.host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Test
	public void startsOnHomeWithTheCitiesAndArabicReversesTheTabs() throws Exception {
		TabWidget tabWidget = App.start();
		assertEquals(5, tabWidget.getTabHost().getTabWidget().getTabCount());
		assertEquals("Home", tabWidget.getTabHost().getCurrentTabTag());
		// App.screen gives the activity of the newest view in the Home group's history.
		LocationsActivity locations = App.screen(HomeActivityGroup.group);
		ListView cities = locations.getListView();
		assertEquals(2, cities.getCount());
		assertEquals("Cairo", cities.getItemAtPosition(0).toString());
		assertEquals("Giza", cities.getItemAtPosition(1).toString());

		UserSettings settings = UserSettings.GetUserSettings(RuntimeEnvironment.getApplication());
		settings.language = "ar-EG";
		UserSettings.SetUserSettings(settings, RuntimeEnvironment.getApplication());
		TabWidget arabic = Robolectric.buildActivity(TabWidget.class).setup().get();
		App.settle();
		assertEquals(4, arabic.getTabHost().getCurrentTab());
		assertEquals("Home", arabic.getTabHost().getCurrentTabTag());
		// Selecting index 0 checks the other end of the reversed order.
		arabic.getTabHost().setCurrentTab(0);
		assertEquals("InfoActivity", arabic.getTabHost().getCurrentTabTag());
	}
}
