/*
 * Tests Back in each tab's activity group, the Info tab and the key-hash logger under Robolectric.
 * In the Home group Back steps through the history, warns before dropping a non-empty basket when
 * leaving the menu, and asks to exit at the root. In the Basket group it returns to the Home tab,
 * and the Settings group asks to exit. The key-hash test gives the package signing certificates,
 * starts GetHashKeyFB and reads what it logs.
 */
package mcDonalds.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.List;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Back navigation in the tab groups, the Info tab, GetHashKeyFB. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {

	@Test
	public void backWarnsOfTheFullBasketOnTheMenuAndConfirmsExitAtTheRoot() throws Exception {
		TabWidget tabWidget = App.start();
		LocationsActivity locations = App.screen(HomeActivityGroup.group);
		// Category row 1 is Sides; adding its first item makes the basket non-empty for the
		// warning below.
		CategoryItemsActivity items = MenuJobsTest.openCategory(1);
		items.getListView().getChildAt(0).findViewById(R.id.btnAdd).performClick();
		App.settle();
		assertEquals(1, ServicesStaticData.CurrentOrder.foodbasket_totalItems);

		HomeActivityGroup.group.onBackPressed();
		assertTrue(App.screen(HomeActivityGroup.group) instanceof MenuActivity);
		// Leaving the menu with one item in the basket asks first.
		HomeActivityGroup.group.onBackPressed();
		assertEquals(tabWidget.getString(R.string.basketFullWarning), App.dialogMessage());
		// Confirming empties the basket and returns to Locations, left showing areas.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.settle();
		assertEquals(0, ServicesStaticData.CurrentOrder.foodbasket_totalItems);
		assertTrue(App.screen(HomeActivityGroup.group) instanceof LocationsActivity);
		assertTrue(locations.GetAreas);

		// Drops every history entry after the root so the next Back happens at the root.
		HomeActivityGroup.group.history.subList(1, HomeActivityGroup.group.history.size()).clear();
		HomeActivityGroup.group.onBackPressed();
		assertEquals(tabWidget.getString(R.string.exitNotification), App.dialogMessage());

		tabWidget.getTabHost().setCurrentTabByTag("Basket");
		// Back in the Basket group switches to the Home tab instead of asking to exit.
		BasketActivityGroup.group.onBackPressed();
		assertEquals("Home", tabWidget.getTabHost().getCurrentTabTag());
		tabWidget.getTabHost().setCurrentTabByTag("Settings");
		SettingsActivityGroup.group.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tabWidget.getString(R.string.exitNotification), App.dialogMessage());
		// Confirming the exit finishes the Settings group.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.settle();
		assertTrue(SettingsActivityGroup.group.isFinishing());
	}

	@Test
	public void infoTabShowsItsPage() throws Exception {
		TabWidget tabWidget = App.start();
		tabWidget.getTabHost().setCurrentTabByTag("InfoActivity");
		// InfoActivity is the tab's tag; a current view means its page was loaded.
		assertNotNull(tabWidget.getTabHost().getCurrentView());
		assertEquals(InfoActivity.class, tabWidget.getLocalActivityManager().getCurrentActivity().getClass());
	}

	@Test
	public void getHashKeyLogsTheKeyHashOfEachSigningCertificate() {
		// A device's package always has its signing certificates; Robolectric's has none unless given
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("mcDonalds.UI").signatures = new Signature[] { new Signature("3082"), new Signature("30820122") };
		Robolectric.buildActivity(GetHashKeyFB.class).setup();
		List<String> hashes = new ArrayList<String>();
		// Each logged message is trimmed before comparison, and the order follows the signature
		// array.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KeyHash:"))
			hashes.add(item.msg.trim());
		// Base64 of the SHA-1 digests of the bytes 30 82 and 30 82 01 22
		assertEquals("[VpSTKUmYo6X0cPES/ETTukweYss=, ywmKs+H40zxO8t+C8Pe6ANRlDDk=]", hashes.toString());
	}
}
