/*
 * Signs a user in through the Facebook SDK and links that identity to the backend account.
 * UiLifecycleHelper receives the activity lifecycle calls and reports session changes to callback,
 * which hands them to onSessionStateChange. On the first open session it fetches the Graph user,
 * fills ServicesStaticData.fbobject and the saved settings, and asks the backend whether the
 * Facebook id is known. A known id goes through HandleSMAccount and then LogIn; an unknown one
 * opens ActivityCreateFBUser, and this screen closes when that screen returns. A failed login
 * shows a dialog that closes the screen, and a closed session with a stored user name logs the
 * user out and returns to the home tab.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

import java.io.IOException;
import java.util.Arrays;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.FacebookSettings;
import mcDonalds.BusinessLogic.Integrated;
import mcDonalds.BusinessLogic.LoginResponse;
import mcDonalds.BusinessLogic.UserSettings;
import mcDonalds.BusinessLogic.Utilities;

import org.json.JSONException;
import org.xml.sax.SAXException;

public class ActivityFbLogin extends Activity {

	/**
	 * Guards the open branch of onSessionStateChange so it runs once. onCreate sets it when a
	 * session is already open, so such a session is not fetched again here.
	 */
	private boolean logged = false;
	private UiLifecycleHelper uiHelper;

	FacebookSettings settings;
	LoginButton btnfb;
	TextView txtwait;
	UserSettings usersetting;
	GestureDetector swipeDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fblogin);

		// Saved settings are reused when present and fresh objects are made otherwise, so the
		// later field writes and SetUserSettings calls always have an object.
		if (FacebookSettings.GetUserSettings(this) == null)
			settings = new FacebookSettings();
		else
			settings = FacebookSettings.GetUserSettings(this);

		if (UserSettings.GetUserSettings(this) == null)
			usersetting = new UserSettings();
		else
			usersetting = UserSettings.GetUserSettings(this);

		if (Session.getActiveSession() != null
				&& Session.getActiveSession().isOpened()) {
			logged = true;
		}

		btnfb = (LoginButton) findViewById(R.id.login_button);
		// The email permission matters because the email from the Graph user becomes the login
		// name. SUPPRESS_SSO makes the SDK log in through its web dialog rather than the installed
		// Facebook app.
		btnfb.setReadPermissions(Arrays.asList("email"));
		btnfb.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
		txtwait = (TextView) findViewById(R.id.waittxt);
		// The helper needs callback, which is set by a field initializer and so already exists
		// here. It must receive onCreate before the other lifecycle calls forwarded below.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
	}

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		// Only the first open state is handled. Later open notifications, such as token updates,
		// fall through to the other tests and match none of them.
		if (state.isOpened() && !logged) {

			logged = true;
			ServicesStaticData.fbSession = session;
			ServicesStaticData.fbstate = state;
			btnfb.setVisibility(View.VISIBLE);
			txtwait.setVisibility(View.GONE);				
			btnfb.setVisibility(View.GONE);
			txtwait.setVisibility(View.VISIBLE);

			// The progress dialog stays up until the backend lookup answers, or until StopWaiting
			// ends it when no lookup is made.
			Utilities.showProgressDialog(ActivityFbLogin.this, "",
					getResources().getString(R.string.pleaseWaitStr));								
			btnfb.setVisibility(View.GONE);
			txtwait.setVisibility(View.VISIBLE);

			// The user request runs asynchronously and its callback does the rest of the login, so
			// nothing after executeAsync may rely on fbobject being filled.
			Request.newMeRequest(session, new Request.GraphUserCallback() {

				@Override
				public void onCompleted(GraphUser user, Response response) {

					if (user != null) {
						
						ServicesStaticData.fbuser = user;
						
						// Proceeds only while no user name is stored; a stored name or a null user
						// just ends the wait through StopWaiting.
						if (ServicesStaticData.fbstate.isOpened() && (ServicesStaticData.userName == null || ServicesStaticData.userName.equals(""))) {						
														
						btnfb.setVisibility(View.VISIBLE);
					    txtwait.setVisibility(View.GONE);
						
						ServicesStaticData.fbobject.FirstName = ServicesStaticData.fbuser.getFirstName();
						ServicesStaticData.fbobject.LastName = ServicesStaticData.fbuser.getLastName();
						ServicesStaticData.fbobject.UserId = "00000000-0000-0000-0000-000000000000";
						ServicesStaticData.fbobject.AccountName = ServicesStaticData.fbuser.getName();

						// If the Graph user has no email field, the exception is printed and Email
						// keeps its earlier value, which is then also used as the user name below.
						try {
							ServicesStaticData.fbobject.Email = user
									.getInnerJSONObject().getString("email");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						ServicesStaticData.fbobject.AccountURL = ServicesStaticData.fbuser
								.getLink();
						ServicesStaticData.fbobject.AccountId = ServicesStaticData.fbuser
								.getId();
						ServicesStaticData.fbobject.AccountUsername = ServicesStaticData.fbuser
								.getName();
						ServicesStaticData.fbobject.sourceId = 2;
						ServicesStaticData.fbobject.TokenSecret = "0";
						ServicesStaticData.fbobject.Token = ServicesStaticData.fbSession
								.getAccessToken();
						ServicesStaticData.fbobject.Avatar = "http://graph.facebook.com/"
								+ ServicesStaticData.fbuser.getId()
								+ "/picture";
						// The Facebook email is used as the user name with an empty password, and
						// both settings objects save it, with autoLogin turned on.
						ServicesStaticData.userName = ServicesStaticData.fbobject.Email;
						ServicesStaticData.password = "";

						settings.defaultFBUsername = ServicesStaticData.fbobject.Email;
						settings.defaultSession = "Active";
						FacebookSettings.SetUserSettings(settings, ActivityFbLogin.this);
						usersetting.defaultUserName = ServicesStaticData.fbobject.Email;
						usersetting.defaultPassword = ""; 
						usersetting.autoLogin = true;
						UserSettings.SetUserSettings(usersetting, HomeActivityGroup.group);

						NetworkThread thread = new NetworkThread(
								new WebDataCallBack() {

									@Override
									public void updateResultsInUi() throws SAXException, IOException, ParserConfigurationException {
										Utilities.dismissProgressDialog();
										// FBresponse must be non-null here. The string "false"
										// means the backend has no account for this Facebook id;
										// any other reply is taken as the user id for
										// HandleSMAccount.
										if (!ServicesStaticData.FBresponse
												.equals("false")) {

											ServicesStaticData.fbobject.UserId = ServicesStaticData.FBresponse;
											HandleSMAccount();
										} else {
											Intent i = new Intent(
													ActivityFbLogin.this,
													ActivityCreateFBUser.class);
											// Request code 1 is the one onActivityResult checks in
											// order to close this screen once registration
											// returns.
											i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											i.putExtra("fblogin", "fb");
											startActivityForResult(i, 1);
										}
									}

									@Override
									public void callService() throws IOException, SAXException, ParserConfigurationException {
										ServicesStaticData.FBresponse = Services
												.GetFBUserByFBID(ServicesStaticData.fbobject.AccountId);
									}

								});

						thread.start();
							
						
					  } else
						  StopWaiting();
					} else
						StopWaiting();
				}
			}).executeAsync();

		} 
		else if (state.equals(SessionState.CLOSED_LOGIN_FAILED)) {

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Login Failed");
			// The dialog is not cancelable, so its OK button, which closes this screen, is the
			// only way out.
			alertDialog.setCancelable(false);
			alertDialog.setMessage(getString(R.string.login_failed));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

			alertDialog.show();

		} else if ((state.isClosed())
				&& (ServicesStaticData.userName != null && !ServicesStaticData.userName
						.equals(""))) {
				btnfb.setVisibility(View.VISIBLE);
			    txtwait.setVisibility(View.GONE);
			    
				ServicesStaticData.fbobject = new Integrated();
				ServicesStaticData.fbstate = SessionState.CLOSED;

				usersetting.defaultUserName = "";
				usersetting.defaultPassword = "";
				settings.defaultFBUsername = "";
				UserSettings.SetUserSettings(usersetting,this);
				settings.defaultFBToken = "";
				settings.defaultLoginStatus = "Logout";
				settings.defaultUserID = "";
				settings.defaultLoginStatusString = "UserLoggedOut";
				settings.defaultFBUsername = "";
				settings.defaultSession = "Inactive";
				FacebookSettings.SetUserSettings(settings, this);
				Utilities.Logout();

				ImageButton btnLogout = (ImageButton) HomeActivityGroup.group
						.getParent().findViewById(R.id.btnLogging);

				btnLogout.setBackgroundResource(R.drawable.login);

				View view = CreateHomeIntent();
				view.setTag("LocationsActivity");
				HomeActivityGroup.group.ReplaceView(view);
				Utilities.ActivateHomeTab(HomeActivityGroup.group);
				finish();
		}
	}

	/** Ends the wait when no account request follows, so the user can act again. */
	void StopWaiting() {
		Utilities.dismissProgressDialog();
		btnfb.setVisibility(View.VISIBLE);
		txtwait.setVisibility(View.GONE);
	}

	/**
	 * Fills ServicesStaticData.loginResponse. With a token from HandleSMAccount, it is built from
	 * that token and fbobject and saved into the Facebook settings; otherwise it is rebuilt from
	 * what those settings saved earlier.
	 */
	void LogIn() {
		
		FacebookSettings fbsettings = FacebookSettings.GetUserSettings(this);
		ServicesStaticData.loginResponse = new LoginResponse();

		if (ServicesStaticData.Token != null) {
			ServicesStaticData.loginResponse.EMail = ServicesStaticData.fbobject.Email;
			ServicesStaticData.loginResponse.LoginStatusString = "UserLoginSuccess";
			ServicesStaticData.loginResponse.LoginStatus = "Login";

			// the SSO user id sits between the first '=' and the first ',' of the token
			int start = ServicesStaticData.Token.indexOf("=");
			int end = ServicesStaticData.Token.indexOf(",");
			// Without '=' indexOf gives -1, so the cut starts at index 0. Without ',' end is -1
			// and substring throws StringIndexOutOfBoundsException.
			ServicesStaticData.loginResponse.ssoUserID = ServicesStaticData.SSOUserId = ServicesStaticData.Token
					.substring(start + 1, end);
			ServicesStaticData.SSOUserId = ServicesStaticData.loginResponse.ssoUserID;
			ServicesStaticData.loginResponse.Token = ServicesStaticData.Token;

			fbsettings.defaultFBToken = ServicesStaticData.loginResponse.Token;
			fbsettings.defaultFBUsername = ServicesStaticData.loginResponse.EMail;
			fbsettings
					.defaultLoginStatus = ServicesStaticData.loginResponse.LoginStatus;
			fbsettings.defaultUserID = ServicesStaticData.loginResponse.ssoUserID;
			fbsettings
					.defaultLoginStatusString = ServicesStaticData.loginResponse.LoginStatusString;

			FacebookSettings.SetUserSettings(fbsettings, this);
		} else {
			ServicesStaticData.loginResponse.EMail = fbsettings.defaultFBUsername;
			ServicesStaticData.loginResponse.LoginStatusString = fbsettings
					.defaultLoginStatusString;
			ServicesStaticData.loginResponse.ssoUserID = fbsettings.defaultUserID;
			ServicesStaticData.loginResponse.Token = fbsettings.defaultFBToken;
			ServicesStaticData.loginResponse.LoginStatus = fbsettings.defaultLoginStatus;

		}
		((ImageButton) HomeActivityGroup.group.getParent()
				.findViewById(R.id.btnLogging))
				.setBackgroundResource(R.drawable.logout);
		// Started from the basket the profile tab may not exist yet; the basket shows the addresses itself
		if (ProfileActivityGroup.group != null)
		{
			View view = CreateAddressesIntent();
			view.setTag("AddressesActivity");
			ProfileActivityGroup.group.ReplaceView(view, "");
		}
	}

	 /**
	  * Starts LocationsActivity inside the home group's LocalActivityManager under the id
	  * "LocationsActivity", with CLEAR_TOP, and returns its window decor view for ReplaceView;
	  * HomeActivityGroup.group must exist.
	  */
	 View CreateHomeIntent() {
		Intent i = new Intent(HomeActivityGroup.group, LocationsActivity.class);
		return HomeActivityGroup.group
				.getLocalActivityManager()
				.startActivity("LocationsActivity",
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
	}


	/**
	 * Works like CreateHomeIntent, but for AddressesActivity in the profile group; it is only
	 * called after LogIn has checked that this group is not null.
	 */
	View CreateAddressesIntent() {
		Intent i = new Intent(ProfileActivityGroup.group,AddressesActivity.class);
		return ProfileActivityGroup.group
				.getLocalActivityManager()
				.startActivity("AddressesActivity",
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
	}

	/**
	 * Sends the same account data as the registration screen. A non-null token leads to LogIn,
	 * which must run before finish so the login response and settings are saved; a null token
	 * shows a login-failed toast.
	 */
	WebDataCallBack HandleSMCallBack = new WebDataCallBack() {

		@Override
		public void updateResultsInUi() throws SAXException, IOException, ParserConfigurationException {
			Utilities.dismissProgressDialog();
			if (ServicesStaticData.Token != null) {
					LogIn();
					finish();
			} else {
				Toast.makeText(ActivityFbLogin.this,getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void callService() throws IOException, SAXException, ParserConfigurationException {
			ServicesStaticData.Token = Services.HandleSMAccountWithoutDate(
					ServicesStaticData.fbobject.AccountId,
					ServicesStaticData.fbobject.AccountName,
					ServicesStaticData.fbobject.AccountUsername,
					ServicesStaticData.fbobject.AccountURL,
					ServicesStaticData.fbobject.Avatar,
					ServicesStaticData.fbobject.Email,
					ServicesStaticData.fbobject.sourceId,
					ServicesStaticData.fbobject.Token,
					ServicesStaticData.fbobject.TokenSecret,
					ServicesStaticData.fbobject.UserId, 215);
		}
	};

	void HandleSMAccount() {
		Utilities.showProgressDialog(ActivityFbLogin.this, "",
				getResources().getString(R.string.logginInStr));
		// The progress dialog shown here is dismissed by the result handler of HandleSMCallBack.
		NetworkThread nt = new NetworkThread(HandleSMCallBack);
		nt.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The login button stays hidden while the result is processed. The SDK needs the result to
		// finish its login dialog, and a return from the registration screen (request code 1)
		// closes this one whatever the result code.
		btnfb.setVisibility(View.GONE);
		txtwait.setVisibility(View.VISIBLE);
		uiHelper.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each lifecycle call is passed to uiHelper, which the SDK needs in order to keep the
		// session and its callbacks in step with this activity.
		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}
}
