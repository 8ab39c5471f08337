/*
 * Runs the ordering flow from a filled basket under Robolectric against the test backend. It
 * covers Order now, the quick login, register and Facebook sign-in that each lead to the
 * addresses, placing an order only to a covered address, and following its status. Shared helpers
 * fill the basket, sign in directly through Services, set the ServicesStaticData fields as the
 * login screen would, and place the order to the first address. BackendServer.routeAfterSeconds is
 * static, so a test that changes it relies on the @After method to set it back. Lost connections
 * come from App.serverReachable and from the connectivity shadow.
 */
package mcDonalds.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.OrderDetails;
import mcDonalds.host.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Order now, quick login/register in the basket, placing the order, its status.
 * Catalog: Cairo's Heliopolis (SSO 1011) is served by branch 501 (tax 10%, delivery 5, 35
 * minutes), Zamalek (SSO 1014) by no branch; Burgers: Classic 35, Cheese 40.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/** Home: Cairo -> Heliopolis -> Burgers, two Classic Burgers and a Cheese Burger, checkout with a comment. */
	static OrderBasket fillBasket() throws Exception {
		// Row 0 is Classic (35) and row 1 Cheese (40), so the basket is 110 before tax and
		// delivery.
		CategoryItemsActivity items = MenuJobsTest.openCategory(0);
		View classic = items.getListView().getChildAt(0).findViewById(R.id.btnAdd);
		classic.performClick();
		classic.performClick();
		items.getListView().getChildAt(1).findViewById(R.id.btnAdd).performClick();
		// Checkout goes through the general comment screen, whose save switches to the Basket tab
		// and its basket.
		App.click(items.findViewById(R.id.btnGotoCheckout));
		AddGeneralComment comment = App.screen(HomeActivityGroup.group);
		App.type(comment, R.id.txtComment, "Ring twice");
		App.click(comment.findViewById(R.id.btnAddComment));
		return App.screen(BasketActivityGroup.group);
	}

	/** The basket filled, then Order now. */
	static void orderNow() throws Exception {
		App.click(fillBasket().findViewById(R.id.btnOrderNow));
	}

	/** An account with a mobile number and addresses in Heliopolis and Zamalek, signed in as LogIn leaves it. */
	static void signIn(String email) throws Exception {
		// Made with a valid mobile number, unlike the quick login test's user, who is asked for
		// one.
		Services.CreateUser(email, "secret", "q", "a", "0", "01234567890", true);
		// Area 1011 is Heliopolis, covered by branch 501, and 1014 is Zamalek, covered by none, so
		// the list gets one covered and one uncovered row.
		Services.AddUpdateAddress(email, "101", "1011", "Home", "Merghany St", "3", "12", "7", "0");
		Services.AddUpdateAddress(email, "101", "1014", "Work", "Brazil St", "1", "4", "2", "0");
		// Fills the same static fields the login screen sets, so later screens see a signed-in
		// user without going through it.
		ServicesStaticData.loginResponse = Services.login(email, "secret");
		ServicesStaticData.SSOUserId = ServicesStaticData.loginResponse.ssoUserID;
		ServicesStaticData.userName = email;
		ServicesStaticData.password = "secret";
	}

	static String addressText(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.txtAddressDetails)).getText().toString();
	}

	/** Signed in, the basket ordered to the Heliopolis address. */
	static OrderStatus placeOrder() throws Exception {
		orderNow();
		AddressesActivity addresses = App.screen(BasketActivityGroup.group);
		// The header of address row 0, Heliopolis, places the order and opens the status screen.
		App.click(addresses.getListView().getChildAt(0).findViewById(R.id.addressHeaderLayout));
		return App.screen(BasketActivityGroup.group);
	}

	@After
	public void routeAfterAMinute() {
		// orderStatusFollowsTheOrder sets this to 0; since the field is static, setting 60 back
		// keeps later tests from seeing orders routed at once.
		BackendServer.routeAfterSeconds = 60;
	}

	@Test
	public void orderNowShowsTheQuickLoginElseWhenSignedInTheAddresses() throws Exception {
		TabWidget tabWidget = App.start();
		orderNow();
		assertEquals("Basket", tabWidget.getTabHost().getCurrentTabTag());
		Quick_LogIn_Order_Activity quick = App.screen(BasketActivityGroup.group);
		// Not signed in, so the member login shows and registration stays hidden until its tab is
		// chosen.
		assertEquals(View.VISIBLE, quick.findViewById(R.id.memberLoginLayout).getVisibility());
		assertEquals(View.GONE, quick.findViewById(R.id.registerLayout).getVisibility());

		// Back to the basket, signed in meanwhile: Order now opens the addresses
		BasketActivityGroup.group.onBackPressed();
		OrderBasket basket = App.screen(BasketActivityGroup.group);
		signIn("sam@example.com");
		App.click(basket.findViewById(R.id.btnOrderNow));
		AddressesActivity addresses = App.screen(BasketActivityGroup.group);
		// Both addresses are listed whether covered or not; coverage shows per row.
		assertEquals(2, addresses.getListView().getCount());
		assertEquals("Work", ((TextView) addresses.getListView().getChildAt(1).findViewById(R.id.txtAddressHeader)).getText().toString());
	}

	@Test
	public void quickLoginRegisterAndFacebookEachLeadToTheAddresses() throws Exception {
		TabWidget tabWidget = App.start();
		// Made with an empty mobile number so that a correct login asks for one.
		Services.CreateUser("sam@example.com", "secret", "q", "a", "0", "", true);
		orderNow();
		Quick_LogIn_Order_Activity quick = App.screen(BasketActivityGroup.group);

		App.click(quick.findViewById(R.id.btnLogin));
		// Empty fields are refused by a dialog.
		assertEquals(App.string(R.string.userName_Password_Validation), App.dialogMessage());
		App.type(quick, R.id.edtUsername, "sam@example.com");
		App.type(quick, R.id.edtPassword, "wrong");
		App.click(quick.findViewById(R.id.btnLogin));
		assertEquals(App.string(R.string.failedLoginErrorMsg), ShadowToast.getTextOfLatestToast());

		// A user without a mobile number is asked for one
		App.type(quick, R.id.edtPassword, "secret");
		App.click(quick.findViewById(R.id.btnLogin));
		// Left with Back, a wrong password then fails and asks for nothing
		ShadowDialog.getLatestDialog().cancel();
		ShadowToast.reset();
		App.type(quick, R.id.edtPassword, "wrong");
		App.click(quick.findViewById(R.id.btnLogin));
		assertEquals(App.string(R.string.failedLoginErrorMsg), ShadowToast.getTextOfLatestToast());
		// The mobile dialog from the earlier try stays closed after a failed login.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		App.type(quick, R.id.edtPassword, "secret");
		App.click(quick.findViewById(R.id.btnLogin));
		Dialog mobile = ShadowDialog.getLatestDialog();
		assertTrue(mobile.isShowing());
		App.click(mobile.findViewById(R.id.btnRegister));
		// Register with no number is refused with a toast and the dialog stays.
		assertEquals(App.string(R.string.mobileNumberValidationMsg), ShadowToast.getTextOfLatestToast());
		((EditText) mobile.findViewById(R.id.edtMobileNumber)).setText("01111111111");
		App.click(mobile.findViewById(R.id.btnRegister));
		assertFalse(mobile.isShowing());
		// The number entered is saved for the user on the server.
		assertEquals("01111111111", Services.GetMobileNumber("sam@example.com"));
		assertTrue(App.screen(BasketActivityGroup.group) instanceof AddressesActivity);

		// Signed out, the quick login again. Register: passwords that differ, then an account made and signed in
		App.click(tabWidget.findViewById(R.id.btnLogging));
		tabWidget.getTabHost().setCurrentTabByTag("Basket");
		App.settle();
		// The Basket group still holds the same quick login screen, shown again after signing out.
		assertEquals(quick, App.screen(BasketActivityGroup.group));
		App.click(quick.findViewById(R.id.btnRegistertab));
		assertEquals(View.VISIBLE, quick.findViewById(R.id.registerLayout).getVisibility());
		App.type(quick, R.id.txtUserName, "lina@example.com");
		App.type(quick, R.id.txtPasswordRegister, "secret");
		// The confirmation differs from the password, which the dialog below refuses.
		App.type(quick, R.id.txtConfirmPassword, "other");
		App.type(quick, R.id.txtMobileNumber, "01000000000");
		App.click(quick.findViewById(R.id.btnSubmitRegister));
		assertEquals(App.string(R.string.passwordsWarningStr), App.dialogMessage());
		App.type(quick, R.id.txtConfirmPassword, "secret");
		// Made while the device has no connection: the sign-in waits for none
		ConnectivityManager manager = (ConnectivityManager) quick.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		ShadowConnectivityManager connectivity = shadowOf(manager);
		// With no active network the device reports no connection; the original NetworkInfo is
		// kept to restore afterwards.
		connectivity.setActiveNetworkInfo(null);
		App.type(quick, R.id.txtUserName, "rana@example.com");
		App.click(quick.findViewById(R.id.btnSubmitRegister));
		assertEquals(App.string(R.string.noConnectionMsg), ShadowToast.getTextOfLatestToast());
		// No dialog is left showing after the connection error.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		connectivity.setActiveNetworkInfo(network);
		App.type(quick, R.id.txtUserName, "lina@example.com");
		App.click(quick.findViewById(R.id.btnSubmitRegister));
		// Registering also signs the new account in: userName is set and the mobile number saved.
		assertEquals(App.string(R.string.userCreateSuccessfuly), ShadowToast.getTextOfLatestToast());
		assertEquals("lina@example.com", ServicesStaticData.userName);
		assertEquals("01000000000", Services.GetMobileNumber("lina@example.com"));
		assertTrue(App.screen(BasketActivityGroup.group) instanceof AddressesActivity);

		// The Facebook button, at a new start: the Facebook sign-in of a linked account, then the addresses
		tabWidget = App.start();
		orderNow();
		quick = App.screen(BasketActivityGroup.group);
		Services.HandleSMAccountWithoutDate("100001", "Sam Taylor", "Sam Taylor", "", "", "sam.taylor@example.com", 2, "", "0", "", 215);
		quick.findViewById(R.id.btnloginfb).performClick();
		// The Facebook button starts ActivityFbLogin through an Intent, outside the tab groups;
		// the test builds that activity from the same Intent.
		Intent fb = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityFbLogin.class.getName(), fb.getComponent().getClassName());
		ActivityFbLogin fbLogin = Robolectric.buildActivity(ActivityFbLogin.class, fb).setup().get();
		App.click(fbLogin.findViewById(R.id.login_button));
		// The Facebook screen finishes itself after signing in, leaving the login response behind.
		assertTrue(fbLogin.isFinishing());
		assertEquals("sam.taylor@example.com", ServicesStaticData.loginResponse.EMail);
		// Switching away and back makes the Basket group show the addresses for the now signed-in
		// user.
		tabWidget.getTabHost().setCurrentTabByTag("Home");
		tabWidget.getTabHost().setCurrentTabByTag("Basket");
		App.settle();
		assertTrue(App.screen(BasketActivityGroup.group) instanceof AddressesActivity);
	}


	@Test
	public void placesTheOrderToACoveredAddressOnly() throws Exception {
		TabWidget tabWidget = App.start();
		signIn("sam@example.com");
		orderNow();
		AddressesActivity addresses = App.screen(BasketActivityGroup.group);
		ListView list = addresses.getListView();
		// Row 0, Heliopolis, is covered, so its details begin with the area name; row 1, Zamalek,
		// shows the not-covered message instead.
		assertTrue(addressText(list, 0).startsWith("Heliopolis, "));
		assertEquals(App.string(R.string.addressIsNotCovered), addressText(list, 1));

		// Work deleted on the Profile tab meanwhile: a row here still acts on the address it shows
		tabWidget.getTabHost().setCurrentTabByTag("Profile");
		App.settle();
		ListView profileList = App.<ProfileActivity>screen(ProfileActivityGroup.group).getListView();
		// Removes Work, row 1, and confirms; the Basket's address list still has its Work row
		// afterwards.
		ProfileJobsTest.row(profileList, 1).findViewById(R.id.btnRemoveAddress).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.settle();
		tabWidget.getTabHost().setCurrentTabByTag("Basket");
		App.settle();
		// Tapping the Work row still reports its own address as not covered, and the screen stays.
		App.click(list.getChildAt(1).findViewById(R.id.addressHeaderLayout));
		assertEquals(App.string(R.string.addressIsNotCovered), ShadowToast.getTextOfLatestToast());
		assertEquals(addresses, App.screen(BasketActivityGroup.group));

		// With the web service out of reach the order fails and says so, also as ProcessQuickOrder places it
		App.serverReachable(false);
		App.click(list.getChildAt(0).findViewById(R.id.addressHeaderLayout));
		assertEquals(App.string(R.string.errorMsg), ShadowToast.getTextOfLatestToast());
		assertEquals(addresses, App.screen(BasketActivityGroup.group));
		// Runs ProcessQuickOrder on a NetworkThread directly; with no server it too leaves the
		// addresses on top.
		new NetworkThread(new ProcessQuickOrder(BasketActivityGroup.group, ServicesStaticData.SSOUserId)).start();
		App.settle();
		assertEquals(addresses, App.screen(BasketActivityGroup.group));
		App.serverReachable(true);

		App.click(list.getChildAt(0).findViewById(R.id.addressHeaderLayout));
		assertTrue(App.screen(BasketActivityGroup.group) instanceof OrderStatus);
		OrderDetails order = Services.getLastUserOrderDetails("en-US", ServicesStaticData.SSOUserId);
		// The server's last order for the user is the one the app recorded.
		assertEquals(ServicesStaticData.currentOrderId, order.id);
		assertEquals("Ring twice", order.orderGeneralNote);
		assertEquals(2, order.mobileItems.length);
		// The first item is Classic, ordered twice.
		assertEquals(2, order.mobileItems[0].amount);
		// (2 times 35 + 40) times 1.1 + 5 = 126: items, 10% tax, then delivery.
		assertEquals((2 * 35 + 40) * 1.1 + 5, order.memberBranchPrice, 0.001);
		// The order went to the first stored address; both ids are compared as strings.
		assertEquals(ServicesStaticData.UserAddresses[0].Id, String.valueOf(order.customerAddressId));
	}

	@Test
	public void orderStatusFollowsTheOrder() throws Exception {
		TabWidget tabWidget = App.start();
		signIn("sam@example.com");
		OrderStatus status = placeOrder();
		TextView statusText = (TextView) status.findViewById(R.id.txtOrderStatus);
		// A placed order shows the status message, a newline, the placed text, then a space and
		// more.
		assertTrue(statusText.getText().toString().startsWith(App.string(R.string.orderStatusMsg) + "\n" + App.string(R.string.orderPlaced) + " "));

		// A favorite needs a title
		App.click(status.findViewById(R.id.btnAddToFavorites));
		AlertDialog title = ShadowAlertDialog.getLatestAlertDialog();
		// An empty title is refused with a toast and the dialog stays open.
		App.click(title.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(App.string(R.string.enterFavOrderTitle), ShadowToast.getTextOfLatestToast());
		assertTrue(title.isShowing());
		((EditText) shadowOf(title).getView()).setText("Friday lunch");
		App.click(title.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(App.string(R.string.addingOrderToFavSuccessMsg), ShadowToast.getTextOfLatestToast());
		// Once a favorite is saved its button is disabled.
		assertFalse(status.findViewById(R.id.btnAddToFavorites).isEnabled());
		assertEquals("Friday lunch", Services.getFavrourites("sam@example.com")[0].name);

		// Canceled within five minutes
		App.click(status.findViewById(R.id.btnCancel));
		assertEquals("Canceled", Services.getLastUserOrderDetails("en-US", ServicesStaticData.SSOUserId).orderBranchStatus);
		assertEquals(App.string(R.string.orderCanceled), statusText.getText().toString());
		// Cancelling also returns to the Home tab.
		assertEquals("Home", tabWidget.getTabHost().getCurrentTabTag());

		// The next order: routed, counting down, then delivered; Cancel dimmed after five minutes
		BackendServer.routeAfterSeconds = 0;
		status = placeOrder();
		statusText = (TextView) status.findViewById(R.id.txtOrderStatus);
		assertTrue(statusText.getText().toString().startsWith(App.string(R.string.orderRouted) + " "));
		assertTrue(statusText.getText().toString().contains(App.string(R.string.orderDeliveryStatus)));
		// After 5 minutes and 1 second the 35-minute countdown reads 35:00 minus 5:01, that is
		// 29:59, and Cancel is dimmed past five minutes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
		assertTrue(((TextView) status.findViewById(R.id.txtCounter)).getText().toString().startsWith("29:5"));
		assertFalse(status.findViewById(R.id.btnCancel).isEnabled());
		// 31 more minutes, 36:01 in all, passes the 35-minute delivery time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		assertEquals(App.string(R.string.orderDelivered), statusText.getText().toString());
		// A manual status check keeps the delivered state.
		App.click(status.findViewById(R.id.btnCheckStatus));
		assertEquals(App.string(R.string.orderDelivered), statusText.getText().toString());
		// The ad area is a WebView loaded from a page ending in adCode.htm.
		assertTrue(((android.webkit.WebView) status.findViewById(R.id.adView)).getUrl().endsWith("adCode.htm"));

		// Shown for an order placed six minutes ago (a slow order call) with the web service then out
		// of reach: Cancel dimmed at once, the status check and a favorite fail and say so
		App.serverReachable(false);
		// The UI step of ProcessOrder runs on its own, given an order id and a date in the
		// yyyy-MM-dd HH:mm:ss pattern with Locale.US digits.
		ProcessOrder late = new ProcessOrder(BasketActivityGroup.group);
		late.orderID = ServicesStaticData.currentOrderId;
		// 6 times 60000 ms is six minutes back, past the five-minute cancel window.
		late.orderDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 6 * 60000));
		// With the server out of reach its status check fails with the error toast, yet the status
		// screen still opens.
		late.updateResultsInUi();
		App.settle();
		assertEquals(App.string(R.string.errorMsg), ShadowToast.getTextOfLatestToast());
		status = App.screen(BasketActivityGroup.group);
		assertFalse(status.findViewById(R.id.btnCancel).isEnabled());
		// Clears toasts so the next error toast is known to come from the favorite save.
		ShadowToast.reset();
		App.click(status.findViewById(R.id.btnAddToFavorites));
		title = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(title).getView()).setText("Friday lunch");
		App.click(title.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(App.string(R.string.errorMsg), ShadowToast.getTextOfLatestToast());
		// A failed save leaves the button enabled for another try.
		assertTrue(status.findViewById(R.id.btnAddToFavorites).isEnabled());
	}
}
