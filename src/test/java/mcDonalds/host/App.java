package mcDonalds.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import backend.BackendServer;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.City;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.Integrated;
import mcDonalds.BusinessLogic.ResturantBranch;

/** Test host helpers: a clean start for each test, and waiting for the app's network calls. */
public class App {

	/** Starts the web-service stand-in with no users or orders, and the app's static state as at launch. */
	public static void reset() throws Exception {
		BackendServer.start();
		BackendServer.reset();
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
		Field session = Session.class.getDeclaredField("activeSession");
		session.setAccessible(true);
		session.set(null, null);
	}

	/** Runs the main looper until no NetworkThread is left running and nothing more is posted. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!networkBusy()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (!networkBusy())
					return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the network calls did not finish");
	}

	static boolean networkBusy() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof NetworkThread && thread.isAlive())
				return true;
		return false;
	}
}
