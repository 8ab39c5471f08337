/*
 * Drives the Settings tab, account creation, forgot password, sign-in at start, Facebook sign-in
 * and logout through TabWidget and its activity groups. Saved state lives in UserSettings and
 * FacebookSettings, read from the application. startSignedIn and the Facebook start case write
 * them before building a fresh TabWidget, which signs in from them as it starts. Screens started
 * with startActivity are taken from the application's started intents by nextStarted and built by
 * hand. Their results go back through receiveResult, in the order the platform would deliver them.
 */
package mcDonalds.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.FacebookSettings;
import mcDonalds.BusinessLogic.UserSettings;
import mcDonalds.host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings, account creation, forgot password, auto-login, Facebook sign-in, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	static final String fbEmail = "sam.taylor@example.com";

	@Test
	public void settingsSaveTheLanguageForTheNextStartAndTheAutoLogin() throws Exception {
		TabWidget tabWidget = App.start();
		tabWidget.getTabHost().setCurrentTabByTag("Settings");
		SettingsActivity settings = App.screen(SettingsActivityGroup.group);
		// Choosing Arabic shows the langChangeNotification dialog at once.
		settings.findViewById(R.id.radiobtnArabic).performClick();
		assertEquals(App.string(R.string.langChangeNotification), App.dialogMessage());
		App.type(settings, R.id.txtUsername, "mona@example.com");
		App.type(settings, R.id.txtPassword, "secret1");
		settings.findViewById(R.id.chkAutoLogin).performClick();
		// Leaving for Home comes before the saved settings are read back below.
		tabWidget.getTabHost().setCurrentTabByTag("Home");

		UserSettings saved = UserSettings.GetUserSettings(app());
		// Arabic is saved as ar-EG, together with the auto-login credentials typed.
		assertEquals("ar-EG", saved.language);
		assertTrue(saved.autoLogin);
		assertEquals("mona@example.com", saved.defaultUserName);
		assertEquals("secret1", saved.defaultPassword);
		assertEquals(0, tabWidget.getTabHost().getCurrentTab());

		// A second TabWidget on the same application reads the saved settings. With auto-login on
		// it opens on tab 4, and Settings shows the box checked and the saved user name.
		TabWidget next = Robolectric.buildActivity(TabWidget.class).setup().get();
		App.settle();
		assertEquals(4, next.getTabHost().getCurrentTab());
		next.getTabHost().setCurrentTabByTag("Settings");
		SettingsActivity reopened = App.screen(SettingsActivityGroup.group);
		assertTrue(((CheckBox) reopened.findViewById(R.id.chkAutoLogin)).isChecked());
		assertEquals("mona@example.com", text(reopened, R.id.txtUsername));
	}

	@Test
	public void createAccountChecksTheFormRefusesADuplicateAndSignsIn() throws Exception {
		TabWidget tabWidget = App.start();
		tabWidget.getTabHost().setCurrentTabByTag("Settings");
		SettingsActivity settings = App.screen(SettingsActivityGroup.group);
		settings.findViewById(R.id.createUserLayout).performClick();
		Intent request = nextStarted();
		CreateUser create = Robolectric.buildActivity(CreateUser.class, request).setup().get();
		// Register on the form as it opens, no field focused
		create.findViewById(R.id.btnRegister).performClick();
		assertEquals(App.string(R.string.userName_Password_Validation), App.dialogMessage());
		fillCreateUser(create, "nour@example.com", "secret1", "secret2");
		// Passwords secret1 and secret2 differ, so the form shows passwordsWarningStr.
		assertEquals(App.string(R.string.passwordsWarningStr), App.dialogMessage());
		// Only the confirmation is corrected before registering again.
		App.type(create, R.id.txtConfirmPassword, "secret1");
		create.findViewById(R.id.btnRegister).performClick();
		App.settle();
		assertEquals(App.string(R.string.userCreateSuccessfuly), ShadowToast.getTextOfLatestToast());
		assertTrue(create.isFinishing());
		assertEquals("UserLoginSuccess", Services.login("nour@example.com", "secret1").LoginStatus);
		// The mobile number is the one fillCreateUser always types.
		assertEquals("01012345678", Services.GetMobileNumber("nour@example.com"));

		// CreateUser's result is handed to the Settings group as the system would. That signs the
		// new user in and moves to the Profile tab.
		shadowOf((Activity) SettingsActivityGroup.group).receiveResult(request, shadowOf(create).getResultCode(),
				shadowOf(create).getResultIntent());
		App.settle();
		assertEquals("nour@example.com", ServicesStaticData.userName);
		assertFalse(ServicesStaticData.loginResponse.Token.equals(""));
		assertEquals("Profile", tabWidget.getTabHost().getCurrentTabTag());

		tabWidget.getTabHost().setCurrentTabByTag("Settings");
		settings.findViewById(R.id.createUserLayout).performClick();
		ActivityController<CreateUser> again = Robolectric.buildActivity(CreateUser.class, nextStarted()).setup();
		// The same email again: the server refuses it, a toast says so and the form stays open.
		fillCreateUser(again.get(), "nour@example.com", "other1", "other1");
		App.settle();
		assertEquals(App.string(R.string.userDuplicateUserName), ShadowToast.getTextOfLatestToast());
		assertFalse(again.get().isFinishing());
		// Left with Back
		again.pause();
	}

	@Test
	public void forgotPasswordChecksTheEmailAndSendsThePassword() throws Exception {
		TabWidget tabWidget = App.start();
		Services.CreateUser("omar@example.com", "secret1", "q", "a", "0", "01012345678", true);
		tabWidget.getTabHost().setCurrentTabByTag("Settings");
		SettingsActivity settings = App.screen(SettingsActivityGroup.group);
		settings.findViewById(R.id.ForgotPAssLayout).performClick();
		ActivityForgotPassword forgot = App.screen(SettingsActivityGroup.group);
		// No @ in the email, so the InvalidEmail dialog is shown.
		App.type(forgot, R.id.edtemail, "omar.example.com");
		forgot.findViewById(R.id.btnSendpass).performClick();
		assertEquals(App.string(R.string.InvalidEmail), App.dialogMessage());
		App.type(forgot, R.id.edtemail, "omar@example.com");
		forgot.findViewById(R.id.btnSendpass).performClick();
		App.settle();
		assertEquals(App.string(R.string.forgotpasstxt), App.dialogMessage());

		// Sent again with the service out of reach: no success is shown
		App.serverReachable(false);
		forgot.findViewById(R.id.btnSendpass).performClick();
		App.settle();
		// Reachability comes back only after settle, so the send itself fails.
		App.serverReachable(true);
		assertEquals(App.string(R.string.cannotConnectToServersMsg), ShadowToast.getTextOfLatestToast());
		assertNotEquals(App.string(R.string.forgotpasstxt), App.dialogMessage());
	}

	@Test
	public void startSignsInWithTheSavedCredentialsOrTheSavedFacebookSignIn() throws Exception {
		// A wrong saved password makes the sign-in at start fail with the same toast as a manual
		// login.
		TabWidget tabWidget = startSignedIn("wrong1");
		assertEquals(App.string(R.string.failedLoginErrorMsg), ShadowToast.getTextOfLatestToast());

		tabWidget = startSignedIn("secret1");
		assertEquals("hana@example.com", ServicesStaticData.userName);
		assertEquals(Services.login("hana@example.com", "secret1").Token, ServicesStaticData.loginResponse.Token);
		assertLogoutShown(tabWidget, true);

		App.reset();
		FacebookSettings fb = FacebookSettings.GetUserSettings(app());
		fb.defaultFBUsername = fbEmail;
		// The saved Facebook token and user id become loginResponse's Token and ssoUserID
		// unchanged.
		fb.defaultFBToken = "SSOUserID=7,Ticket=1";
		fb.defaultUserID = "7";
		fb.defaultLoginStatus = "Login";
		fb.defaultSession = "Active";
		FacebookSettings.SetUserSettings(fb, app());
		// The saved user name is the Facebook email, with an empty password.
		saveSignIn(fbEmail, "");
		tabWidget = Robolectric.buildActivity(TabWidget.class).setup().get();
		App.settle();
		assertEquals(fbEmail, ServicesStaticData.userName);
		assertEquals("SSOUserID=7,Ticket=1", ServicesStaticData.loginResponse.Token);
		assertEquals("7", ServicesStaticData.loginResponse.ssoUserID);
		assertLogoutShown(tabWidget, true);
	}

	@Test
	public void facebookSignInOfANewUserAsksTheMobileAndMakesTheAccount() throws Exception {
		TabWidget tabWidget = App.start();
		tabWidget.getTabHost().setCurrentTabByTag("Profile");
		LogIn login = App.screen(ProfileActivityGroup.group);
		login.findViewById(R.id.btnloginfb).performClick();
		// The tab host is paused as when the Facebook screen covers it and resumed after the
		// results return. The sign-in shows only after that resume.
		new Instrumentation().callActivityOnPause(tabWidget);
		Intent fbRequest = nextStarted();
		ActivityFbLogin fb = Robolectric.buildActivity(ActivityFbLogin.class, fbRequest).setup().get();
		// The Facebook user has no account yet, so ActivityCreateFBUser is started next.
		fb.findViewById(R.id.login_button).performClick();
		App.settle();

		Intent createRequest = nextStarted();
		assertEquals(ActivityCreateFBUser.class.getName(), createRequest.getComponent().getClassName());
		ActivityCreateFBUser create = Robolectric.buildActivity(ActivityCreateFBUser.class, createRequest).setup().get();
		// Five digits fail the mobile check, while the eleven-digit number below passes.
		App.type(create, R.id.txtMobileNumber, "12345");
		create.findViewById(R.id.btnRegister).performClick();
		assertEquals(App.string(R.string.mobileNumberValidationMsg), App.dialogMessage());
		App.type(create, R.id.txtMobileNumber, "01098765432");
		create.findViewById(R.id.btnRegister).performClick();
		App.settle();
		assertTrue(create.isFinishing());
		// The account is made with an empty password and the mobile number, and Facebook id 100001
		// is linked to it.
		assertEquals("UserLoginSuccess", Services.login(fbEmail, "").LoginStatus);
		assertEquals("01098765432", Services.GetMobileNumber(fbEmail));
		assertFalse(Services.GetFBUserByFBID("100001").equals("false"));

		// Cancel results go back down the chain: the create screen's result finishes the Facebook
		// screen, then the login screen gets the Facebook screen's result.
		shadowOf(fb).receiveResult(createRequest, Activity.RESULT_CANCELED, null);
		assertTrue(fb.isFinishing());
		shadowOf(login).receiveResult(fbRequest, Activity.RESULT_CANCELED, null);
		new Instrumentation().callActivityOnResume(tabWidget);
		App.settle();
		assertEquals(fbEmail, ServicesStaticData.loginResponse.EMail);
		assertLogoutShown(tabWidget, true);
		assertTrue(App.screen(ProfileActivityGroup.group) instanceof ProfileActivity);
	}

	@Test
	public void logoutClearsTheSignInAndWithFacebookGoesThroughTheFacebookScreen() throws Exception {
		TabWidget tabWidget = startSignedIn("secret1");
		tabWidget.getTabHost().setCurrentTabByTag("Basket");
		// For a password sign-in, logout clears loginResponse, turns auto-login off, blanks the
		// saved password and returns to Home.
		tabWidget.findViewById(R.id.btnLogging).performClick();
		assertNull(ServicesStaticData.loginResponse);
		assertFalse(UserSettings.GetUserSettings(app()).autoLogin);
		assertEquals("", UserSettings.GetUserSettings(app()).defaultPassword);
		assertEquals("Home", tabWidget.getTabHost().getCurrentTabTag());
		assertLogoutShown(tabWidget, false);

		// a user linked to the Facebook account signs in through the Profile tab
		tabWidget = App.start();
		// Links Facebook id 100001 to fbEmail first, so the Facebook sign-in finds an account and
		// starts no create screen.
		Services.HandleSMAccountWithoutDate("100001", "Sam Taylor", "Sam Taylor", "link", "avatar", fbEmail, 2, "t", "0",
				"00000000-0000-0000-0000-000000000000", 215);
		tabWidget.getTabHost().setCurrentTabByTag("Profile");
		LogIn login = App.screen(ProfileActivityGroup.group);
		login.findViewById(R.id.btnloginfb).performClick();
		ActivityController<ActivityFbLogin> fb = Robolectric.buildActivity(ActivityFbLogin.class, nextStarted()).setup();
		fb.get().findViewById(R.id.login_button).performClick();
		App.settle();
		assertTrue(fb.get().isFinishing());
		// The finished Facebook screen is taken through pause, stop and destroy as the platform
		// would.
		fb.pause().stop().destroy();
		assertEquals(fbEmail, ServicesStaticData.loginResponse.EMail);
		assertTrue(App.screen(ProfileActivityGroup.group) instanceof AddressesActivity);
		// hosted by the group that shows it
		assertSame(App.screen(ProfileActivityGroup.group), ProfileActivityGroup.group.getLocalActivityManager().getActivity("AddressesActivity"));

		// Under a Facebook sign-in, logout first starts ActivityFbLogin. Its button sets the
		// session to Inactive, and only the result back to the tab host clears loginResponse and
		// shows Home with LocationsActivity.
		tabWidget.findViewById(R.id.btnLogging).performClick();
		Intent logoutRequest = nextStarted();
		ActivityFbLogin fbLogout = Robolectric.buildActivity(ActivityFbLogin.class, logoutRequest).setup().get();
		fbLogout.findViewById(R.id.login_button).performClick();
		App.settle();
		assertTrue(fbLogout.isFinishing());
		assertEquals("Inactive", FacebookSettings.GetUserSettings(app()).defaultSession);
		shadowOf((Activity) tabWidget).receiveResult(logoutRequest, Activity.RESULT_CANCELED, null);
		App.settle();
		assertNull(ServicesStaticData.loginResponse);
		assertEquals("Home", tabWidget.getTabHost().getCurrentTabTag());
		assertTrue(App.screen(HomeActivityGroup.group) instanceof LocationsActivity);
		assertLogoutShown(tabWidget, false);
	}

	/** A start with the server holding hana@example.com and her sign-in saved with this password. */
	static TabWidget startSignedIn(String savedPassword) throws Exception {
		// App.reset clears the previous state. The account has a mobile number, so signing in asks
		// for none.
		App.reset();
		Services.CreateUser("hana@example.com", "secret1", "q", "a", "0", "01011111111", true);
		saveSignIn("hana@example.com", savedPassword);
		TabWidget tabWidget = Robolectric.buildActivity(TabWidget.class).setup().get();
		App.settle();
		return tabWidget;
	}

	static void saveSignIn(String userName, String password) {
		// Turns auto-login on with these credentials in the application's UserSettings. A
		// TabWidget built afterwards reads them.
		UserSettings settings = UserSettings.GetUserSettings(app());
		settings.autoLogin = true;
		settings.defaultUserName = userName;
		settings.defaultPassword = password;
		UserSettings.SetUserSettings(settings, app());
	}

	/**
	 * Types all four fields, always with the mobile number 01012345678, and presses Register.
	 * Callers settle when they need the server's answer.
	 */
	static void fillCreateUser(CreateUser create, String email, String password, String confirm) {
		App.type(create, R.id.txtUserName, email);
		App.type(create, R.id.txtPassword, password);
		App.type(create, R.id.txtConfirmPassword, confirm);
		App.type(create, R.id.txtMobileNumber, "01012345678");
		create.findViewById(R.id.btnRegister).performClick();
	}

	static void assertLogoutShown(TabWidget tabWidget, boolean logout) {
		// Compares the resource the button's background was created from: logout while signed in,
		// login otherwise.
		assertEquals(logout ? R.drawable.logout : R.drawable.login,
				shadowOf(tabWidget.findViewById(R.id.btnLogging).getBackground()).getCreatedFromResId());
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Intent nextStarted() {
		// Takes the next intent started anywhere in the application, which includes starts from
		// activities inside the tab groups.
		return shadowOf(app()).getNextStartedActivity();
	}
}
