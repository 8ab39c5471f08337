package mcDonalds.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import java.util.List;

import backend.BackendServer;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.City;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.Integrated;
import mcDonalds.BusinessLogic.ResturantBranch;
import mcDonalds.UI.BasketActivityGroup;
import mcDonalds.UI.HomeActivityGroup;
import mcDonalds.UI.ProfileActivityGroup;
import mcDonalds.UI.SettingsActivityGroup;
import mcDonalds.UI.TabWidget;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test host helpers: a clean start for each test, and waiting for the app's network calls. */
public class App {

	/** Starts the web-service stand-in with no users or orders, and the app's static state as at launch. */
	public static void reset() throws Exception {
		// BackendServer.start sets both proxy ports again, which undoes a port-1 proxy left by an
		// earlier serverReachable(false).
		serverReachable(true);
		BackendServer.reset();
		// Every non-final static goes to 0 (int) or null first, so no value an earlier test set
		// carries over; the lines after restore the values the app has at launch.
		for (Field field : ServicesStaticData.class.getFields())
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
				field.set(null, field.getType() == int.class ? 0 : null);
		ServicesStaticData.selectedBranchData = new ResturantBranch();
		ServicesStaticData.CurrentOrder = new FoodBasketItem();
		ServicesStaticData.selectedCity = new City();
		ServicesStaticData.fbobject = new Integrated();
		ServicesStaticData.BackfromFBLogin = false;
		ServicesStaticData.bkFromLogin = false;
		ServicesStaticData.orderAddedToFavorites = false;
		ServicesStaticData.loginPressed = false;
		ServicesStaticData.orderCanceled = false;
		ServicesStaticData.ordernow = false;
		ServicesStaticData.FBresponse = "";
		ServicesStaticData.userMobile = "";
		mcDonalds.UI.AddAddress.selectedCity = null;
		// These static group references would otherwise still point at the previous test's
		// activities.
		HomeActivityGroup.group = null;
		BasketActivityGroup.group = null;
		ProfileActivityGroup.group = null;
		SettingsActivityGroup.group = null;
		TabWidget.currentTabIndex = 0;
		// activeSession is private; with it null, the next getOrCreateActiveSession makes a closed
		// session, so no sign-in carries over between tests.
		Field session = Session.class.getDeclaredField("activeSession");
		session.setAccessible(true);
		session.set(null, null);
	}

	/** Points the app's hosts at the stand-in, or at a closed port, as when the web service cannot be reached. */
	public static void serverReachable(boolean reachable) {
		BackendServer.start();
		if (!reachable)
			for (String proxyPort : new String[] { "http.proxyPort", "https.proxyPort" })
				System.setProperty(proxyPort, "1");
	}

	/** A clean start: TabWidget launched as the launcher does, its Home tab done loading. */
	public static TabWidget start() throws Exception {
		reset();
		TabWidget tabWidget = Robolectric.buildActivity(TabWidget.class).setup().get();
		settle();
		return tabWidget;
	}

	/** The screen a tab group shows now: the activity of the last view in its history. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T screen(ActivityGroup group) throws Exception {
		// The field is read by name, so any group class with a public history list works; an empty
		// history throws IndexOutOfBoundsException.
		List<View> history = (List<View>) group.getClass().getField("history").get(group);
		return (T) activityOf(history.get(history.size() - 1));
	}

	/** The activity whose window a decor view belongs to (its getContext() is not the activity). */
	static Activity activityOf(View decorView) throws Exception {
		// getDeclaredField looks only in the view's own class, so a view that does not itself
		// declare mWindow throws NoSuchFieldException.
		Field window = decorView.getClass().getDeclaredField("mWindow");
		window.setAccessible(true);
		// An Activity sets itself as its window's callback, which leads back from the decor view.
		return (Activity) ((Window) window.get(decorView)).getCallback();
	}

	/** Runs the main looper until no NetworkThread is left running and nothing more is posted. */
	public static void settle() throws InterruptedException {
		// After 15 seconds this fails with an AssertionError instead of hanging the test run.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!networkBusy()) {
				// A callback run by the first idle may start another NetworkThread or post more
				// work, so both are checked again before returning.
				shadowOf(Looper.getMainLooper()).idle();
				if (!networkBusy() && shadowOf(Looper.getMainLooper()).isIdle())
					return;
			}
			// Gives the network threads time to finish off the main thread.
			Thread.sleep(10);
		}
		throw new AssertionError("the network calls did not finish");
	}

	/** A click on a view, then the app left to finish what it started. */
	public static void click(View view) throws Exception {
		view.performClick();
		settle();
	}

	/** A click on a list's row, then the app left to finish what it started. */
	public static void clickRow(ListView list, int position) throws Exception {
		settle();
		// Only visible rows have child views, so the position is offset by the first visible one;
		// a row off screen gives a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		settle();
	}

	public static void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	public static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	public static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** A value as a device hands it to another screen: written to a parcel and read back. */
	public static <T extends Parcelable> T parceled(T value) {
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(value, 0);
		// Rewinds to the start; without it the read would begin after the written data.
		parcel.setDataPosition(0);
		// The class name written by writeParcelable is resolved with the value's own class loader.
		T read = parcel.readParcelable(value.getClass().getClassLoader());
		parcel.recycle();
		return read;
	}

	static boolean networkBusy() {
		// Only threads of type NetworkThread count; other background work is not waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof NetworkThread && thread.isAlive())
				return true;
		return false;
	}
}
