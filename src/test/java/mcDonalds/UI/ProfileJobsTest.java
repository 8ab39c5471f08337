/*
 * Exercises the Profile tab through real clicks under Robolectric: login, the address list, order
 * history with re-order, favorites and the add-address pickers. Server data is made first through
 * Services calls (signIn, order, favorite). The screens hosted by ProfileActivityGroup are then
 * read through App.screen. A screen started for a result is built by launch, which keeps its
 * request in the static field started. giveBack later hands the finished activity's result back
 * under that request code, so each giveBack must follow the launch of the same activity. List rows
 * exist only after row has laid the ListView out, and text reads them that way.
 */
package mcDonalds.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.Catalog;
import mcDonalds.Backend.Constants;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.FavoriteItem;
import mcDonalds.BusinessLogic.LoginResponse;
import mcDonalds.host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Profile tab. Accounts, addresses, orders and favorites are made on the
 * web-service stand-in first; Cairo (SSO 101) holds Heliopolis (SSO 1011) and Zamalek (SSO 1014).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * Account email used by every test and by signIn, order and favorite.
	 */
	static final String sam = "sam@example.com";

	@Test
	public void logInOnTheProfileTab() throws Exception {
		TabHost tabs = App.start().getTabHost();
		assertEquals("Success", Services.CreateUser(sam, "secret", "q", "a", "0", "", true).status);
		// Basket is chosen before Profile, so after Cancel the current tab is expected to be
		// Basket.
		tabs.getTabWidget().getChildAt(1).performClick();
		tabs.getTabWidget().getChildAt(2).performClick();
		App.settle();
		LogIn login = App.screen(ProfileActivityGroup.group);
		login.findViewById(R.id.btnCancel).performClick();
		assertEquals("Basket", tabs.getCurrentTabTag());

		tabs.getTabWidget().getChildAt(2).performClick();
		// An address without @ fails the email check with the InvalidEmail toast.
		logIn(login, "sam.example.com", "secret");
		assertEquals(login.getString(R.string.InvalidEmail), ShadowToast.getTextOfLatestToast());
		logIn(login, sam, "wrong");
		assertEquals(login.getString(R.string.failedLoginErrorMsg), ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.btnloginfb).performClick();
		Intent facebook = shadowOf(login).getNextStartedActivity();
		assertEquals(ActivityFbLogin.class.getName(), facebook.getComponent().getClassName());
		// The Facebook button sets the shared bkFromLogin flag as it starts ActivityFbLogin.
		assertTrue(ServicesStaticData.bkFromLogin);
		// The failed login's email is still held: the Facebook screen goes no further but stops waiting
		ActivityFbLogin fb = Robolectric.buildActivity(ActivityFbLogin.class, facebook).setup().get();
		App.click(fb.findViewById(R.id.login_button));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, fb.findViewById(R.id.login_button).getVisibility());

		// The account has no mobile number yet: the dialog asks for one. Left with Back, a wrong
		// password then fails and asks for nothing
		logIn(login, sam, "secret");
		ShadowDialog.getLatestDialog().cancel();
		// Cleared so the next assertion can only see a toast raised by the wrong-password attempt.
		ShadowToast.reset();
		logIn(login, sam, "wrong");
		assertEquals(login.getString(R.string.failedLoginErrorMsg), ShadowToast.getTextOfLatestToast());
		// The mobile dialog cancelled earlier is not shown again for a failed login.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		logIn(login, sam, "secret");
		Dialog mobile = ShadowDialog.getLatestDialog();
		mobile.findViewById(R.id.btnRegister).performClick();
		assertEquals(login.getString(R.string.mobileNumberValidationMsg), ShadowToast.getTextOfLatestToast());
		((TextView) mobile.findViewById(R.id.edtMobileNumber)).setText("01234567890");
		mobile.findViewById(R.id.btnRegister).performClick();
		App.settle();
		assertTrue(App.screen(ProfileActivityGroup.group) instanceof ProfileActivity);
		assertEquals(login.getString(R.string.successfullyUpdated), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("01234567890", Services.GetMobileNumber(sam));
		assertEquals(sam, ServicesStaticData.userName);
	}

	@Test
	public void addressesListAddEditAndDelete() throws Exception {
		TabHost tabs = signIn();
		// After the title come street, floor, building and apartment: Work's 1, 4 and 2 read back
		// below as Floor 1, Building 4 and Apartment 2. City 101 and areas 1011 and 1014 are the
		// codes from the class comment.
		assertTrue(Services.AddUpdateAddress(sam, "101", "1011", "Home", "Merghany St", "3", "12", "7", "0"));
		assertTrue(Services.AddUpdateAddress(sam, "101", "1014", "Work", "Brazil St", "1", "4", "2", "0"));
		tabs.setCurrentTabByTag("Profile");
		App.settle();
		ListView list = App.<ProfileActivity>screen(ProfileActivityGroup.group).getListView();
		assertEquals("Home", text(list, 0, R.id.txtAddressHeader));
		assertEquals("Work", text(list, 1, R.id.txtAddressHeader));

		// Editing row 1 opens AddAddress filled from Work, its area code 1014 shown as Zamalek.
		row(list, 1).findViewById(R.id.btnEditAddress).performClick();
		AddAddress edit = launch(ProfileActivityGroup.group, AddAddress.class);
		assertEquals("Work", ((TextView) edit.findViewById(R.id.txtAddressTitle)).getText().toString());
		assertEquals("Zamalek", ((TextView) edit.findViewById(R.id.txtArea)).getText().toString());
		((TextView) edit.findViewById(R.id.txtStreet)).setText("Baghdad St");
		edit.findViewById(R.id.btnSave).performClick();
		App.settle();
		// The result reaches ProfileActivity through its group, and the list view is looked up
		// again afterwards.
		giveBack(ProfileActivityGroup.group, edit);
		list = App.<ProfileActivity>screen(ProfileActivityGroup.group).getListView();
		assertEquals("Apartment 2, Floor 1, Building 4, Street Baghdad St", text(list, 1, R.id.txtAddressDetails));
		assertEquals("Baghdad St", Services.getUserAddressDetails(sam)[1].Street);

		// The server failing, the address stays
		row(list, 0).findViewById(R.id.btnRemoveAddress).performClick();
		// Reachability is off only for the confirm click and is turned back on after settle, so
		// later steps reach the server.
		App.serverReachable(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.settle();
		App.serverReachable(true);
		assertEquals(2, list.getAdapter().getCount());

		row(list, 0).findViewById(R.id.btnRemoveAddress).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(edit.getString(R.string.deleteAddressWarning), shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.settle();
		assertEquals(edit.getString(R.string.addressDeletedSuccessfuly), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Work", text(list, 0, R.id.txtAddressHeader));
		// The server keeps only Work, shown by its title in Arrays.toString, as the expected value
		// requires.
		assertEquals("[Work]", Arrays.toString(Services.getUserAddressDetails(sam)));

		// Edited here while the basket lists the addresses (the cache reloads as other objects):
		// the basket deletes the row it shows
		tabs.setCurrentTabByTag("Home");
		// orderNow makes the basket list this account's addresses before the profile edits one.
		OrderJobsTest.orderNow();
		tabs.setCurrentTabByTag("Profile");
		App.settle();
		list = App.<ProfileActivity>screen(ProfileActivityGroup.group).getListView();
		row(list, 0).findViewById(R.id.btnEditAddress).performClick();
		edit = launch(ProfileActivityGroup.group, AddAddress.class);
		edit.findViewById(R.id.btnSave).performClick();
		App.settle();
		giveBack(ProfileActivityGroup.group, edit);
		tabs.setCurrentTabByTag("Basket");
		App.settle();
		list = App.<AddressesActivity>screen(BasketActivityGroup.group).getListView();
		row(list, 0).findViewById(R.id.btnRemoveAddress).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.settle();
		// The basket removes the row it shows, and the server ends with no address, although the
		// profile saved an edit in between.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("[]", Arrays.toString(Services.getUserAddressDetails(sam)));
	}

	@Test
	public void orderHistoryAndReOrder() throws Exception {
		TabHost tabs = signIn();
		// Two orders: one 2002 at 40, then two 2001 at 35 and one 2005 at 20.
		order("2002,40,1");
		order("2001,35,2", "2005,20,1");
		tabs.setCurrentTabByTag("Profile");
		App.settle();
		ProfileActivity profile = App.screen(ProfileActivityGroup.group);
		// One tap, one load
		int dialogs = ShadowDialog.getShownDialogs().size();
		tap(profile.findViewById(R.id.btnHistory));
		// The down, move and up events of one tap raise exactly one more dialog, so they trigger a
		// single load.
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		ListView list = profile.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// An online branch stays online when handed on
		assertTrue(App.parceled(ServicesStaticData.ordersHistory[0].branch).online);
		// Row 0 holds the later order, so the history lists the newest first.
		assertEquals("2 x Classic Burger, 1 x Fries Large", text(list, 0, R.id.txtOrderDetails));
		assertEquals("1 x Cheese Burger", text(list, 1, R.id.txtOrderDetails));
		// Orders are stamped with the current time, so the date column shows today in M/d/yyyy.
		assertEquals(new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date()), text(list, 0, R.id.txtHistoryDate));

		// With an empty basket, re-ordering the single Cheese Burger goes straight to Basket with
		// 1 item and no warning.
		row(list, 1).findViewById(R.id.btnAddToBasket).performClick();
		App.settle();
		assertEquals("Basket", tabs.getCurrentTabTag());
		assertEquals(1, ServicesStaticData.CurrentOrder.foodbasket_totalItems);

		// Back on the profile (shown anew, on its addresses) with a basket already filled, the re-order asks first
		tabs.setCurrentTabByTag("Profile");
		App.settle();
		profile = App.screen(ProfileActivityGroup.group);
		tap(profile.findViewById(R.id.btnHistory));
		list = profile.getListView();
		row(list, 0).findViewById(R.id.btnAddToBasket).performClick();
		AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(profile.getString(R.string.basketFullWarning), shadowOf(full).getMessage());
		// Confirming replaces the basket: 3 items totalling 90 (2 x 35 + 20), with the earlier
		// burger's 40 gone. The branch becomes the orders' 501.
		full.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.settle();
		assertEquals("Basket", tabs.getCurrentTabTag());
		OrderBasket basket = App.screen(BasketActivityGroup.group);
		assertEquals("3", ((TextView) basket.findViewById(R.id.txtItemsCount)).getText().toString());
		assertEquals(90.0, ServicesStaticData.CurrentOrder.foodbasket_totalAmount, 0);
		assertEquals(501, ServicesStaticData.BranchID);
	}

	@Test
	public void favoritesAreListedAddedToTheBasketAndRemoved() throws Exception {
		TabHost tabs = signIn();
		// Each favorite follows its own order call, since favorite reads the account's last order.
		favorite("Friday lunch", order("2001,35,1", "2005,20,1"));
		favorite("Snack", order("2011,12,1", "2002,40,1"));
		tabs.setCurrentTabByTag("Profile");
		App.settle();
		ProfileActivity profile = App.screen(ProfileActivityGroup.group);
		// Apple Pie off the menu while the favorites load: Snack, which holds it first, is not available
		Catalog.Item pie = ReflectionHelpers.<Catalog>getStaticField(BackendServer.class, "catalog").menu.get(3).items.get(1);
		List<Catalog.Size> sizes = new ArrayList<Catalog.Size>(pie.sizes);
		pie.sizes.clear();
		try {
			tap(profile.findViewById(R.id.btnFavorites));
		} finally {
			pie.sizes.addAll(sizes);
		}
		ListView list = profile.getListView();
		assertEquals("Friday lunch", text(list, 0, R.id.txtOrderName));
		assertEquals("1 x Classic Burger, 1 x Fries Large", text(list, 0, R.id.txtOrderDetails));
		assertEquals("Snack", text(list, 1, R.id.txtOrderName));
		// Snack shows NotAvailablestr in place of its item list.
		assertEquals(App.string(R.string.NotAvailablestr), text(list, 1, R.id.txtOrderDetails));

		row(list, 1).findViewById(R.id.btnRemoveFromFavorites).performClick();
		// Confirming the removal deletes Snack on the server, leaving only Friday lunch.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.settle();
		assertEquals(1, list.getAdapter().getCount());
		FavoriteItem[] left = Services.getFavrourites(sam);
		assertEquals(1, left.length);
		assertEquals("Friday lunch", left[0].name);

		row(list, 0).findViewById(R.id.btnAddToBasket).performClick();
		App.settle();
		assertEquals("Basket", tabs.getCurrentTabTag());
		OrderBasket basket = App.screen(BasketActivityGroup.group);
		assertEquals("2", ((TextView) basket.findViewById(R.id.txtItemsCount)).getText().toString());
		// 35 + 20 = 55 over 2 items, taken from Friday lunch.
		assertEquals(55.0, ServicesStaticData.CurrentOrder.foodbasket_totalAmount, 0);
	}

	@Test
	public void addAnAddressWithThePickers() throws Exception {
		TabHost tabs = signIn();
		// An order's address since deleted: the addresses tab, shown after the history, lists no order
		order("2002,40,1");
		// The order's only address is deleted, so the order now names an address that no longer
		// exists.
		assertTrue(Services.DeleteAddress(sam, Services.getUserAddressDetails(sam)[0].Id));
		tabs.setCurrentTabByTag("Profile");
		App.settle();
		ProfileActivity profile = App.screen(ProfileActivityGroup.group);
		tap(profile.findViewById(R.id.btnHistory));
		tap(profile.findViewById(R.id.btnAddresses));
		// The addresses tab, opened after the history, shows 0 rows: neither an address nor the
		// orphaned order.
		assertEquals(0, profile.getListView().getCount());
		profile.findViewById(R.id.addNewAddressLayout).performClick();
		AddAddress add = launch(ProfileActivityGroup.group, AddAddress.class);
		assertEquals(add.getString(R.string.AddAddressStr), ((TextView) add.findViewById(R.id.txtHeader)).getText().toString());
		// Choosing an area before a city gives the selectCityWarning alert.
		add.findViewById(R.id.areaLayout).performClick();
		assertEquals(add.getString(R.string.selectCityWarning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		add.findViewById(R.id.cityLayout).performClick();
		// City row 0 is Cairo. After that, the area picker offers Heliopolis first.
		pick(add, launch(add, AddressLocations.class), 0);
		assertEquals("Cairo", ((TextView) add.findViewById(R.id.txtCity)).getText().toString());
		add.findViewById(R.id.areaLayout).performClick();
		AddressLocations areas = launch(add, AddressLocations.class);
		assertEquals("Heliopolis", areas.getListView().getItemAtPosition(0).toString());
		pick(add, areas, 0);
		assertEquals("Heliopolis", ((TextView) add.findViewById(R.id.txtArea)).getText().toString());

		((TextView) add.findViewById(R.id.txtAddressTitle)).setText("Home");
		((TextView) add.findViewById(R.id.txtStreet)).setText("Merghany St");
		((TextView) add.findViewById(R.id.txtFloor)).setText("3");
		// Apartment and building are still empty, so saving gives missingFieldsWarning.
		add.findViewById(R.id.btnSave).performClick();
		assertEquals(add.getString(R.string.missingFieldsWarning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((TextView) add.findViewById(R.id.txtApartment)).setText("7");
		((TextView) add.findViewById(R.id.txtBuilding)).setText("12");
		add.findViewById(R.id.btnSave).performClick();
		App.settle();
		assertEquals(add.getString(R.string.addressAddedSuccessfuly), ShadowToast.getTextOfLatestToast());
		giveBack(ProfileActivityGroup.group, add);
		ListView list = App.<ProfileActivity>screen(ProfileActivityGroup.group).getListView();
		assertEquals("Home", text(list, 0, R.id.txtAddressHeader));
		Address saved = Services.getUserAddressDetails(sam)[0];
		// The stored area is Heliopolis's code 1011 from the picker, and the building is the 12
		// typed.
		assertEquals("1011", saved.AreaId);
		assertEquals("12", saved.Building);
	}

	/** The app started, with an account signed in as a login leaves it. */
	static TabHost signIn() throws Exception {
		// The account is made with a mobile number, since the login test shows that one without it
		// brings up the mobile dialog. The login fields are then set directly instead of going
		// through LogIn.
		TabHost tabs = App.start().getTabHost();
		assertEquals("Success", Services.CreateUser(sam, "secret", "q", "a", "0", "01234567890", true).status);
		LoginResponse login = Services.login(sam, "secret");
		ServicesStaticData.loginResponse = login;
		ServicesStaticData.SSOUserId = login.ssoUserID;
		ServicesStaticData.userName = sam;
		return tabs;
	}

	/** Places an order of these items ("IS_Id,price,quantity") from branch 501 to a Heliopolis address; answers its id. */
	static int order(String... lines) throws Exception {
		// Each call saves a Home address in Heliopolis, and the first address on the server
		// becomes the delivery address.
		Services.AddUpdateAddress(sam, "101", "1011", "Home", "Merghany St", "3", "12", "7", "0");
		String items = "";
		// Each line gets ", ;" appended, so "2002,40,1" is sent as "2002,40,1, ;".
		for (String line : lines)
			items += line + ", ;";
		return Services.addOrderAndGetOrderID("en-US", ServicesStaticData.loginResponse.Token, "501", String.valueOf(Constants.providerId),
				Services.getUserAddressDetails(sam)[0].Id, "", "0", "0.0", items,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/** Keeps the order as a favorite under this title, as OrderStatus does. */
	static void favorite(String title, int orderId) throws Exception {
		// Loads the account's last order into the shared static data before building the favorite
		// string, so orderId must be the order just placed.
		ServicesStaticData.currentOrderDetails = Services.getLastUserOrderDetails("en-US", ServicesStaticData.SSOUserId);
		assertTrue(Services.AddFavOrder(ServicesStaticData.CreateFavOrderItemsString().toString(), ServicesStaticData.SSOUserId,
				ServicesStaticData.loginResponse.Token));
		assertTrue(Services.UpdateProfile(sam, title, orderId));
	}

	static void logIn(LogIn login, String email, String password) throws Exception {
		((TextView) login.findViewById(R.id.txtUsername)).setText(email);
		((TextView) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		// Settles so the login's dialogs and toasts are in place before the caller asserts.
		App.settle();
	}

	/** A finger down, moving a little and up on a view that acts on touch, as quick as a tap is. */
	static void tap(View view) throws Exception {
		// All three events carry time 0 and point (1,1), so no time passes between down and up.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		App.settle();
	}

	/**
	 * Request from the last launch, read by giveBack for its request code. A later launch
	 * overwrites it.
	 */
	static ShadowActivity.IntentForResult started;

	/** The activity a screen started for a result, launched from its intent. */
	static <T extends Activity> T launch(Activity from, Class<T> type) throws Exception {
		// Takes the next start-for-result recorded on from, checks its class and builds the
		// activity from its intent.
		started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, started.intent).setup().get();
		App.settle();
		return activity;
	}

	/**
	 * Hands a finished activity's result to the one that started it, as the system does: an
	 * embedded activity's goes to its parent under its embedded id.
	 */
	static void giveBack(Activity asker, Activity finished) throws Exception {
		assertTrue(finished.isFinishing());
		// An activity inside an ActivityGroup gets its result through its parent, tagged with the
		// child's mEmbeddedID. A top-level activity gets it directly, with who null.
		Activity parent = asker.getParent() == null ? asker : asker.getParent();
		String who = asker.getParent() == null ? null : (String) ReflectionHelpers.getField(asker, "mEmbeddedID");
		// Activity's dispatchActivityResult is called by reflection with the last launch's request
		// code and the finished activity's result code and intent.
		ReflectionHelpers.callInstanceMethod(Activity.class, parent, "dispatchActivityResult", from(String.class, who),
				from(int.class, started.requestCode), from(int.class, shadowOf(finished).getResultCode()),
				from(Intent.class, shadowOf(finished).getResultIntent()), from(ComponentCaller.class, null), from(String.class, "result"));
		App.settle();
	}

	/** Picks a row of an AddressLocations list and hands the choice back to AddAddress. */
	static void pick(AddAddress add, AddressLocations picker, int position) throws Exception {
		shadowOf(picker.getListView()).performItemClick(position);
		giveBack(add, picker);
	}

	static View row(ListView list, int position) {
		// Measured at exactly 480 x 2000 and laid out so the ListView creates its row views. Rows
		// that do not fit in 2000 pixels have no child, and getChildAt then returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(position);
	}

	static String text(ListView list, int position, int id) {
		// Reads a TextView of a laid-out row.
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}
}
