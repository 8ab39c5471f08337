/*
 * A login screen hosted inside ProfileActivityGroup that takes an email and password, checks them,
 * and logs in on a NetworkThread. It hands this activity or one of its WebDataCallBack fields to
 * NetworkThread. The callback's callService stores its result in static ServicesStaticData fields,
 * and its updateResultsInUi reads them to pick the next step. A successful login chains into a
 * mobile-number lookup. If no number exists, a dialog asks for one and a profile update follows,
 * before ProfileActivity replaces this view. The Facebook button starts ActivityFbLogin for a
 * result instead, and onActivityResult opens the profile when ServicesStaticData reports success.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.UserSettings;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class LogIn extends Activity implements WebDataCallBack
{
	/**
	 * The views are looked up in onCreate; every listener and callback below assumes onCreate has
	 * already run.
	 */
	TextView txtUserName;
	TextView txtPassword;
	Button btnLogin;
	Button btnCancel;
	Button btnFb;
	
	/**
	 * These hold the values captured on the last Login click; callService and updateResultsInUi
	 * read them, so they must be set before LogInFunc starts the thread.
	 */
	String userName;
	String password;
	Resources resources;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		// Keeps the keyboard closed when the screen opens, even though it has text fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		resources = getResources();
		
		btnLogin = (Button)findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(btnLoginListner);
		
		btnFb = (Button)findViewById(R.id.btnloginfb);
		btnFb.setOnClickListener(OnFBClickListener);
		
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(btnCancelListner);
		
		txtUserName = (TextView)findViewById(R.id.txtUsername);
		txtPassword = (TextView)findViewById(R.id.txtPassword);
		// Masks the typed password.
		txtPassword.setTransformationMethod((PasswordTransformationMethod.getInstance()));
	}
	
	View.OnClickListener btnLoginListner = new View.OnClickListener() 
	{
		   public void onClick(View v) 
		   {
			   // Clearing the flag stops onActivityResult from treating a later Facebook result as
			   // a login started from this screen.
			   ServicesStaticData.bkFromLogin = false;
			   userName = txtUserName.getText().toString();
			   password = txtPassword.getText().toString();
			   
			   // The credentials are published before the call and written again in
			   // updateResultsInUi once the login succeeds.
			   ServicesStaticData.userName = userName;
			   ServicesStaticData.password = password;
			   
			   InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			   imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			   
			   LogInFunc();
		   }
	};
	
	View.OnClickListener btnCancelListner = new View.OnClickListener() 
	{
		   public void onClick(View v) 
		   {
			   // Cancel returns the parent tab host to TabWidget.currentTabIndex; the cast
			   // requires the group's parent to be a TabActivity.
			   TabActivity parentActivity = (TabActivity) ProfileActivityGroup.group.getParent(); 
               TabHost tabHost = parentActivity.getTabHost();
               tabHost.setCurrentTab(TabWidget.currentTabIndex);
               
               ServicesStaticData.bkFromLogin = false;
		   }};
	
	View.OnClickListener OnFBClickListener = new View.OnClickListener() 
	{
		   public void onClick(View v) 
		   {
			   // Any existing login is logged out first, so the Facebook login does not start on
			   // top of an old session.
			   if (ServicesStaticData.loginResponse != null)
			   {
				   Utilities.Logout();
			   }
			   StartFBActivity();
		   }};
		   
	void StartFBActivity()
	{
		Intent lauchFbLogin = new Intent(this, ActivityFbLogin.class);
		
		// The flag must be set before launching, because onActivityResult only acts on the result
		// while it is true.
		ServicesStaticData.bkFromLogin = true;
		// Request code 1 is the only code onActivityResult handles.
		startActivityForResult(lauchFbLogin, 1);
	}
		   
	void LoadDefaultCredentials()
	{
		// Called from onResume, so saved defaults overwrite the fields each time the screen comes
		// back; when no settings exist, the fields keep their text.
		UserSettings uSettings = UserSettings.GetUserSettings(this);
		if (uSettings != null)
		{
			txtUserName.setText(uSettings.defaultUserName);
			txtPassword.setText(uSettings.defaultPassword);
		}
	}
	
	void LogInFunc()
	{
		// The username must pass both Validate and isEmailValid; any failure, including one caused
		// by the password, shows the invalid-email toast.
		if (Utilities.Validate(userName, password) && Utilities.isEmailValid(userName))
		{
			// The progress dialog stays up until updateResultsInUi dismisses it.
			Utilities.showProgressDialog(ProfileActivityGroup.group, "", resources.getString(R.string.logginInStr));
			
			try {
				NetworkThread mThread = new NetworkThread(LogIn.this);
				mThread.start();
			} catch (Exception ex) {
				Toast.makeText(ProfileActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		}
		else
			Toast.makeText(ProfileActivityGroup.group, ProfileActivityGroup.group.getString(R.string.InvalidEmail), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void callService() throws IOException, SAXException,ParserConfigurationException 
	{
		try {
			// A failed call leaves no response, so an earlier login is not taken for this one.
			ServicesStaticData.loginResponse = Services.login(userName, password);
		} catch (Exception e) {
			ServicesStaticData.loginResponse = null;
		}
	}
	
	
	public void updateResultsInUi() 
	{
		Utilities.dismissProgressDialog();
		// Success needs both a response and a non-empty Token; anything else shows the
		// failed-login toast.
		if ((ServicesStaticData.loginResponse != null) && (!ServicesStaticData.loginResponse.Token.equals("")))
		{
			ServicesStaticData.SSOUserId = ServicesStaticData.loginResponse.ssoUserID;
			ServicesStaticData.userName = userName;
			ServicesStaticData.password = password;
			
			// The logging button lives in the group's parent activity, and its image is switched
			// to logout.
			Activity group = ProfileActivityGroup.group.getParent();
			ImageButton btnLog = (ImageButton)group.findViewById(R.id.btnLogging);
			btnLog.setBackgroundResource(R.drawable.logout);
			
			// The login is not finished yet; the profile is shown only after the mobile-number
			// step.
			HasMobileNumber();
		}
		else
		{
			Toast.makeText(ProfileActivityGroup.group, resources.getString(R.string.failedLoginErrorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	public void HasMobileNumber()
	{
		try 
		{
			NetworkThread mThread = new NetworkThread(HasMobileNumberCallBack);
			mThread.start();
		} catch (Exception ex) {
			Toast.makeText(ProfileActivityGroup.group, ProfileActivityGroup.group.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	WebDataCallBack HasMobileNumberCallBack = new WebDataCallBack()
	{

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException 
		{
			// Uses the userName published in updateResultsInUi after the login succeeded.
			ServicesStaticData.userMobile = Services.GetMobileNumber(ServicesStaticData.userName);
		}

		@Override
		public void updateResultsInUi() throws SAXException, IOException,
				ParserConfigurationException 
		{
			Utilities.dismissProgressDialog();
			// A null or empty number opens the dialog to collect one; any other value goes
			// straight to the profile.
			if (ServicesStaticData.userMobile == null || ServicesStaticData.userMobile.equals(""))
			{
				GetMobileNumber();
			}
			else
			{
				successfullLogin();
			}
		}
		
	};
	
	/**
	 * Sends the collected mobile number. On success it shows the profile and a confirmation
	 * dialog; otherwise it shows an error toast.
	 */
	WebDataCallBack UpdateUserProfileCallBack = new WebDataCallBack() 
	{
		
		@Override
		public void updateResultsInUi() throws SAXException, IOException,
				ParserConfigurationException
		
		{
			Utilities.dismissProgressDialog();
			if (ServicesStaticData.updated)
			{
				successfullLogin();
				Utilities.ShowDialog(ProfileActivityGroup.group, 
						ProfileActivityGroup.group.getResources().getString(R.string.DialogTitleMsg),
						ProfileActivityGroup.group.getResources().getString(R.string.successfullyUpdated));
			}
			else
				Toast.makeText(ProfileActivityGroup.group, ProfileActivityGroup.group.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			
		}
		
		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException
		{
			try {
				// Any exception becomes updated = false, so updateResultsInUi shows the error
				// toast instead of failing.
				ServicesStaticData.updated = Services.UpdateProfile(ServicesStaticData.userName, ServicesStaticData.userMobile);
			} catch (Exception e) {
				ServicesStaticData.updated = false;
			}
			
		}
	};
	
	public void updateProfile()
	{
		// Reuses the logging-in text while the profile update runs.
		Utilities.showProgressDialog(ProfileActivityGroup.group, "", ProfileActivityGroup.group.getResources().getString(R.string.logginInStr));
		
		try 
		{
			NetworkThread mThread = new NetworkThread(UpdateUserProfileCallBack);
			mThread.start();
		} catch (Exception ex) {
			Toast.makeText(ProfileActivityGroup.group, ProfileActivityGroup.group.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	void successfullLogin()
	{
		//login succeeded 
		View formView = CreateProfileIntent();
		// The profile view replaces the current view in the group, with an empty title.
		ProfileActivityGroup.group.ReplaceView(formView,"");
	}
	
	WebDataCallBack UserExistsCallBack = new WebDataCallBack() 
	{
		
		@Override
		public void updateResultsInUi() throws SAXException, IOException,
				ParserConfigurationException
		
		{
			// Exists leads to the mobile-number lookup; otherwise the number is asked for
			// directly.
			Utilities.dismissProgressDialog();
			
			if (ServicesStaticData.UserExists)
			{
				HasMobileNumber();
			}
			else
			{
				GetMobileNumber();
			}
		}
		
		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException
		{
			ServicesStaticData.UserExists = Services.IsUserExists(ServicesStaticData.userName);
		}
	};
	
	public void GetMobileNumber()  
	{
		// The dialog is built on the group activity, so it shows over the whole tab content.
		final Dialog dialog2 = new Dialog(ProfileActivityGroup.group);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.get_mob_num);
		
		final EditText edtMobile = (EditText)dialog2.findViewById(R.id.edtMobileNumber);
		
		Button btnRegister = (Button)dialog2.findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Empty input keeps the dialog open and shows the validation toast.
				if (!edtMobile.getText().toString().equals(""))
				{
					if (ServicesStaticData.userMobile != null && ServicesStaticData.userMobile.equals("") && ServicesStaticData.userMobile.equals(null))
					{
						ServicesStaticData.Mobile = edtMobile.getText().toString();;
						dialog2.dismiss();
					}
					else
					{
						// The number is stored before updateProfile, because
						// UpdateUserProfileCallBack sends userMobile together with userName.
						ServicesStaticData.userMobile = edtMobile.getText().toString();
						updateProfile();
				        dialog2.dismiss();
					}
				}
				else
				{
					Toast.makeText(ProfileActivityGroup.group, ProfileActivityGroup.group.getResources().getString(R.string.mobileNumberValidationMsg), Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog2.show();
	}
	
	View CreateProfileIntent()
	{
		// Starts ProfileActivity in the group's LocalActivityManager under the id
		// "ProfileActivity" with CLEAR_TOP, and returns its decor view for ReplaceView.
		Intent lauchProfile = new Intent(ProfileActivityGroup.group, ProfileActivity.class);
    	return ProfileActivityGroup.group.getLocalActivityManager().startActivity("ProfileActivity", 
    	lauchProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}
		
	@Override

	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode==1) 
		{
			// Acts only when the Facebook screen left a response containing "true" and the launch
			// came from StartFBActivity.
			if (ServicesStaticData.FBresponse.contains("true") && ServicesStaticData.bkFromLogin)
			{
				View profileView = CreateProfileIntent();
				profileView.setTag("ProfileActivity");
				 
				// The view is tagged and given the "Profile" title so the group can tell it apart.
				ProfileActivityGroup.group.ReplaceView(profileView,"Profile");
			}
		} 
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		LoadDefaultCredentials();
	}
	
	
	
	public void onBackPressed() 
	{
		// Back is handled by the group, which manages the stacked views.
		ProfileActivityGroup.group.back();
	}
	
	@Override
    protected void onStart() 
	{
		super.onStart();
		
		// Each start opens an analytics session, records the page view and sends a tracker view
		// with custom dimension 1.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("View Page Log In");
	  
		EasyTracker easyTracker = EasyTracker.getInstance();
	    easyTracker.activityStart(this);
	    Tracker mGaTracker = easyTracker.getTracker();
	    mGaTracker.setCustomDimension(1, "Device-Android");
	    mGaTracker.sendView();
    }
	
	@Override
	protected void onStop() 
	{
	  super.onStop();
	  // Ends the analytics session that onStart opened.
	  FlurryAgent.onEndSession(this);
	  EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		EasyTracker.getInstance().activityStop(this);
	
	}
}
