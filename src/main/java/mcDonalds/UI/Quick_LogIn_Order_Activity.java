/*
 * Runs the quick-order sign-in screen, which has a member login tab, a register tab and a Facebook
 * sign-in button, and sends the user on to the address list once signed in. Each network step is a
 * WebDataCallBack run by a NetworkThread: callService stores its result in static fields of
 * ServicesStaticData, and updateResultsInUi reads them and picks the next step. A password login
 * goes through login, then a user-exists check, then a mobile-number check, then a prompt that
 * updates the profile if no number is on record, and ends at SuccessfulLogin. A successful
 * registration feeds the same login chain. Dialogs and toasts mostly use BasketActivityGroup.group
 * as context, because this activity's view is placed inside that group.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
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
import mcDonalds.BusinessLogic.CreateUserResult;
import mcDonalds.BusinessLogic.FacebookSettings;
import mcDonalds.BusinessLogic.LoginResponse;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

/**
 * Holds the form views and the credentials in use. The network callbacks are instance fields, so
 * they can read userName, password and the other fields when their thread runs.
 */
public class Quick_LogIn_Order_Activity  extends Activity  {
	
	
	/**
	 * Set by either the login button or the register button. LogInCallback reads these two fields,
	 * so whichever button was pressed last decides which credentials the login sends.
	 */
	String userName;
	String password;
	String confrimPassword ; 
		
	String passwordRegister,userNameRegister,mobileNumber;	
	
	/**
	 * Register-form inputs. btnRegisterListener reads them, and the register tab clears them.
	 */
	EditText edtEmail , edtPassword, edtConfirmPassword , edtMobileNumber;
	
	ImageButton btntabregister , btnMember;
	
	Button btnFb , btnLogin , btnRegister;
	Resources resources;
	
	/**
	 * Login-form inputs, read by btnLogInListner and cleared by the member tab.
	 */
	TextView txtUserName, txtPassword ;
	LinearLayout registerLayout,loginLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.login_register);
		
		// Keeps the soft keyboard hidden when the screen opens, until the user taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		resources = getResources();
		
		registerLayout=(LinearLayout)findViewById(R.id.registerLayout);
		loginLayout=(LinearLayout)findViewById(R.id.memberLoginLayout);
		
		txtUserName=(TextView)findViewById(R.id.edtUsername);
		txtPassword=(TextView)findViewById(R.id.edtPassword);
		edtEmail=(EditText)findViewById(R.id.txtUserName);
		edtPassword=(EditText)findViewById(R.id.txtPasswordRegister);
		edtConfirmPassword=(EditText)findViewById(R.id.txtConfirmPassword);	
		edtMobileNumber = (EditText)findViewById(R.id.txtMobileNumber);
		
		btntabregister=(ImageButton)findViewById(R.id.btnRegistertab);
		btntabregister.setOnClickListener(btnRegisterTabListner);
		
		btnMember=(ImageButton)findViewById(R.id.btnMember);
		btnMember.setOnClickListener(btnMemberListner);
		
		
		btnFb=(Button)findViewById(R.id.btnloginfb);
		btnFb.setOnClickListener(OnFBClickListener);
		
		
		btnLogin=(Button)findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(btnLogInListner);		
		
		btnRegister=(Button)findViewById(R.id.btnSubmitRegister);
		btnRegister.setOnClickListener(btnRegisterListener);
		
		
		//we hide the password
		txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
				

		
		// set the selecetd tab
		btnMember.setBackgroundResource(R.drawable.member_selected);
		btntabregister.setBackgroundResource(R.drawable.register);	
		
		// bkFromLogin is set true only by the Facebook button. Resetting it here stops a value
		// left from an earlier screen from making onActivityResult jump to the address list.
		ServicesStaticData.bkFromLogin = false;
		
	}

	/**
	 * Starts the Facebook sign-in with request code 1, which is the code onActivityResult checks
	 * for.
	 */
	View.OnClickListener OnFBClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Intent i=new Intent(Quick_LogIn_Order_Activity.this,ActivityFbLogin.class);
			ServicesStaticData.bkFromLogin = true;
			startActivityForResult(i,1);

		}
	};

	View.OnClickListener btnRegisterListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ServicesStaticData.bkFromLogin = false;
			userName=edtEmail.getText().toString();
			password=edtPassword.getText().toString();
			confrimPassword=edtConfirmPassword.getText().toString();
			mobileNumber = edtMobileNumber.getText().toString();

			// Registration goes ahead only when validation passes. The fields were already copied
			// into userName, password and mobileNumber, which registerUserCallback and the login
			// that follows it read.
			Boolean isValid = Utilities.ValidateData(userName, password, confrimPassword, mobileNumber,Quick_LogIn_Order_Activity.this.getParent());
			
			if(isValid)
				RegisterUser();
			
		}
	};

	/**
	 * Switches to the register tab. It swaps the tab images and layouts and empties the four
	 * register fields, so nothing typed earlier carries over.
	 */
	View.OnClickListener btnRegisterTabListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ServicesStaticData.bkFromLogin = false;
			btnMember.setBackgroundResource(R.drawable.member);
			btntabregister.setBackgroundResource(R.drawable.register_selected);

			loginLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.VISIBLE);
			
			btnMember.setPressed(false);
			btntabregister.setPressed(true);
			
			edtEmail.setText("");
			edtPassword.setText("");
			edtConfirmPassword.setText("");
			edtMobileNumber.setText("");

		}

	};
	/**
	 * Switches back to the login tab. It empties both login fields, resets the button label and
	 * masks the password field again.
	 */
	View.OnClickListener btnMemberListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ServicesStaticData.bkFromLogin = false;
			
			loginLayout.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);
			
			
			txtUserName.setText("");
			txtPassword.setText("");
			btnLogin.setText(resources.getString(R.string.loginStr));
			
			txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			
			btnMember.setBackgroundResource(R.drawable.member_selected);
			btntabregister.setBackgroundResource(R.drawable.register);

		}

		
	};

	/**
	 * Reads the login form, copies the credentials into ServicesStaticData, hides the keyboard and
	 * starts LogInAndOrder. The copy is needed because UserExistsCallBack reads
	 * ServicesStaticData.userName, not this activity's field.
	 */
	View.OnClickListener btnLogInListner = new View.OnClickListener() {

		public void onClick(View v) {
			ServicesStaticData.bkFromLogin = false;
			userName = txtUserName.getText().toString();
			password = txtPassword.getText().toString();

			ServicesStaticData.userName = userName;
			ServicesStaticData.password = password;
			
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// hideSoftInputFromWindow needs a window token, so the clicked button's token is used.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			LogInAndOrder();

		}
	};

	/**
	 * Second step of the login chain, called after a successful login. It shows a progress dialog
	 * and checks on a background thread whether the account exists. If the thread cannot be
	 * started, it shows an error toast.
	 */
	void UserExists()
	{
        Utilities.showProgressDialog(BasketActivityGroup.group, "", BasketActivityGroup.group.getResources().getString(R.string.updating));
        
        try {
        	
    		NetworkThread mThread=new NetworkThread(UserExistsCallBack);
    		mThread.start();
    		
		} catch (Exception e) {
				Toast.makeText(BasketActivityGroup.group, BasketActivityGroup.group.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}

	}
		
	/**
	 * Runs after the user is known to exist. A null or empty userMobile sends the user to the
	 * mobile-number prompt; any other value goes straight to the address list.
	 */
	WebDataCallBack HasMobileNumberCallBack = new WebDataCallBack() {
		
		@Override
		public void updateResultsInUi() throws SAXException, IOException,
				ParserConfigurationException {
			
			
			Utilities.dismissProgressDialog();
			
			if(ServicesStaticData.userMobile == null || ServicesStaticData.userMobile.equals(""))
				 GetMobileNumber();
			else
				SuccessfulLogin();
			
		}
		
		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException {
			
			// Looks up the number by ServicesStaticData.userName, which the login button or
			// LogInCallback set earlier.
			ServicesStaticData.userMobile = Services.GetMobileNumber(ServicesStaticData.userName);
			
		}
	};
	
	void LogInAndOrder() {

		if (!userName.equals("") && !password.equals("")) {
            if (Utilities.Validate(userName, password) && Utilities.isEmailValid(userName)) {
                Utilities.showProgressDialog(BasketActivityGroup.group, "", resources.getString(R.string.logginInStr));
                
                try {
                    NetworkThread mThread = new NetworkThread(LogInCallback);
                    mThread.start();
                } catch (Exception e) {
                    Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                }
            } else
                Toast.makeText(BasketActivityGroup.group, BasketActivityGroup.group.getString(R.string.InvalidEmail), Toast.LENGTH_SHORT).show();

		} 
		else
		{
			// The OK button has an empty handler, so the dialog just closes and the user stays on
			// the form.
			AlertDialog.Builder builder = new AlertDialog.Builder(BasketActivityGroup.group);
    		builder.setMessage(resources.getString(R.string.userName_Password_Validation));		    		
    		builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });
    		
    		 
		    AlertDialog dialog = builder.create();
					      
		    dialog.show();
		    	
		}

	}

	/**
	 * Does the actual login for both the login button and the post-registration login. It passes
	 * on only a non-null response whose Token is not empty.
	 */
	WebDataCallBack LogInCallback = new WebDataCallBack() {
			
			@Override
			public void updateResultsInUi() {
				
				//update the UI, this method runs on the UI thread
				Utilities.dismissProgressDialog();
				
				
				
				// A missing response or an empty Token is a failed login.
				if (ServicesStaticData.loginResponse != null && !ServicesStaticData.loginResponse.Token.equals(""))
		        {
		            	// Changes the logging button in the home group's parent window to the
		            	// logout image, to show that a user is now signed in.
		            	ImageButton btnLogging = (ImageButton)HomeActivityGroup.group.getParent().findViewById(R.id.btnLogging);
		            	btnLogging.setBackgroundResource(R.drawable.logout);
		            	
		            	if(userName != null)
		            	{
		            		ServicesStaticData.SSOUserId = ServicesStaticData.loginResponse.ssoUserID;
		            		ServicesStaticData.userName = userName;
		            		ServicesStaticData.password = password;
		            	}
		            	
		                // Goes on to the user-exists check, which starts its own progress dialog.
		                UserExists();
		        }
		        else
		        {
		            	Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.failedLoginErrorMsg), Toast.LENGTH_LONG).show();
		        }
				
			}
			
			@Override
			public void callService() throws IOException, SAXException,
					ParserConfigurationException {
				
				
				// A failed call leaves no response, so an earlier login is not taken for this one.
				try
				{
					ServicesStaticData.loginResponse = Services.login(userName, password);
					
				}
				catch(Exception ex)
				{
					ServicesStaticData.loginResponse = null;
				}
				
			}
		};
		
		
		
	/**
	 * Third step. An existing account goes on to the mobile-number lookup; an unknown account goes
	 * straight to the number prompt.
	 */
	WebDataCallBack UserExistsCallBack = new WebDataCallBack() {
									
				@Override
					public void updateResultsInUi() throws SAXException, IOException, ParserConfigurationException {
						
					//update the UI, this method runs on the UI thread
						Utilities.dismissProgressDialog();
							
				if(ServicesStaticData.UserExists)
					HasMobileNumber();
				else
					GetMobileNumber();
					
						
				}
				
				@Override
				public void callService() throws IOException, SAXException, ParserConfigurationException {
					//make the web request and save the data, this method runs on a background thread
					
				ServicesStaticData.UserExists = Services.IsUserExists(ServicesStaticData.userName);
			}	
		};	
		
		/**
		 * Fills loginResponse for a Facebook sign-in. If a fresh ServicesStaticData.Token exists,
		 * it builds the response from that token and saves it in FacebookSettings. If not, it
		 * rebuilds the response from the settings saved last time.
		 */
		public void FBLogin(Context currentContext)
		{
			FacebookSettings fbsettings = FacebookSettings.GetUserSettings(currentContext);
			
			ServicesStaticData.loginResponse = new LoginResponse();
            if (ServicesStaticData.Token != null)
            {
            	
            	
                ServicesStaticData.loginResponse.EMail = ServicesStaticData.fbobject.Email;
                ServicesStaticData.loginResponse.LoginStatusString = "UserLoginSuccess";
                ServicesStaticData.loginResponse.LoginStatus = "Login";
                // The user id is the text between the first "=" and the first "," in the token.
                // For a token "id=42,x" that gives "42". The token must contain a "," after the
                // "=", or substring throws.
                ServicesStaticData.loginResponse.ssoUserID = ServicesStaticData.SSOUserId = ServicesStaticData.Token.substring(ServicesStaticData.Token.indexOf("=") + 1, ServicesStaticData.Token.indexOf(","));
                ServicesStaticData.SSOUserId = ServicesStaticData.loginResponse.ssoUserID;
                ServicesStaticData.loginResponse.Token = ServicesStaticData.Token;

                
                // Persists the fresh sign-in, so a later call with no token can restore it from
                // the else branch.
                fbsettings.defaultFBToken = ServicesStaticData.loginResponse.Token;
                fbsettings.defaultFBUsername = ServicesStaticData.loginResponse.EMail;
                fbsettings.defaultLoginStatus = ServicesStaticData.loginResponse.LoginStatus;
                fbsettings.defaultUserID = ServicesStaticData.loginResponse.ssoUserID;
                fbsettings.defaultLoginStatusString = ServicesStaticData.loginResponse.LoginStatusString;

                FacebookSettings.SetUserSettings(fbsettings,currentContext);
            }
            else
            {
                // No fresh token, so the previously saved Facebook values are used, and the
                // username is restored too.
                ServicesStaticData.loginResponse.EMail = fbsettings.defaultFBUsername;
                ServicesStaticData.loginResponse.LoginStatusString = fbsettings.defaultLoginStatusString;
                ServicesStaticData.loginResponse.ssoUserID = fbsettings.defaultUserID;
                ServicesStaticData.loginResponse.Token = fbsettings.defaultFBToken;
                ServicesStaticData.userName = fbsettings.defaultFBUsername;
                ServicesStaticData.loginResponse.LoginStatus = fbsettings.defaultLoginStatus;
            }
			// Started from the profile the basket tab may not exist yet; the profile shows the sign-in itself
			if (BasketActivityGroup.group != null)
				SuccessfulLogin();
		}
		
		
	/**
	 * Starts the mobile-number lookup on a background thread. It does not open a progress dialog
	 * of its own; HasMobileNumberCallBack handles the result.
	 */
	public void HasMobileNumber()
	{
		 
		try {
        	
    		NetworkThread mThread=new NetworkThread(HasMobileNumberCallBack);
    		mThread.start();
    		
		} catch (Exception e) {
				Toast.makeText(BasketActivityGroup.group, BasketActivityGroup.group.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Final step after the user enters a number. A successful update shows a confirmation and
	 * opens the address list. A failure shows an error toast and leaves the user on this screen.
	 */
	WebDataCallBack UpdateUserProfileCallBack = new WebDataCallBack() {

		@Override
		public void updateResultsInUi() throws SAXException, IOException, ParserConfigurationException
		{
		
			// Any exception while showing the result is dropped, and the progress dialog has
			// already been dismissed by then.
			try {
				
				Utilities.dismissProgressDialog();
				
				if(ServicesStaticData.updated)
        		{
        			Utilities.ShowDialog(BasketActivityGroup.group, BasketActivityGroup.group.getResources().getString(R.string.DialogTitleMsg), BasketActivityGroup.group.getResources().getString(R.string.successfullyUpdated));
    				SuccessfulLogin();
        		}
            	else
            		Toast.makeText(BasketActivityGroup.group, BasketActivityGroup.group.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
 
			} 
			catch (Exception e) 
			{
				
			}
			
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException {
			
			try 
			{								
				// Sends the number that GetMobileNumber stored in ServicesStaticData.userMobile
				// just before calling updateProfile.
				ServicesStaticData.updated = Services.UpdateProfile(ServicesStaticData.userName, ServicesStaticData.userMobile);
			} 
			catch (Exception e) 
			{
				ServicesStaticData.updated = false;
			} 
			
		}	
	};	
	
	/**
	 * Shows the updating dialog and starts the profile update on a background thread.
	 */
	public void updateProfile()
	{
        Utilities.showProgressDialog(BasketActivityGroup.group, "", BasketActivityGroup.group.getResources().getString(R.string.updating));
        
        
        
        try {
        	
        	NetworkThread mThread=new NetworkThread(UpdateUserProfileCallBack);
    		mThread.start();
			
		} catch (Exception e) {
				Toast.makeText(BasketActivityGroup.group, BasketActivityGroup.group.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Asks for a mobile number in a title-less dialog. An empty entry keeps the dialog open and
	 * shows a validation toast.
	 */
	public void GetMobileNumber()
	{
		 final Dialog dialog = new Dialog(BasketActivityGroup.group);

         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.get_mob_num);
         final EditText edtMobile = (EditText) dialog.findViewById(R.id.edtMobileNumber);
         Button btnRegister = (Button) dialog.findViewById(R.id.btnRegister);
         btnRegister.setOnClickListener(new View.OnClickListener() {
         
        	 @Override
             public void onClick(View v) {

                 if (!edtMobile.getText().toString().equals(""))
                 {
                     // This condition needs userMobile to equal both "" and null at once, so the
                     // else branch is the one taken in practice, a null number included.
                     if (ServicesStaticData.userMobile != null && ServicesStaticData.userMobile.equals("") && ServicesStaticData.userMobile.equals(null))
                     {
                         ServicesStaticData.Mobile= edtMobile.getText().toString();
                         
                         dialog.dismiss();
                        	
                     }
                     else
                     {
                    	 // The number must be stored before updateProfile starts, because the
                    	 // background call reads it from ServicesStaticData.
                    	 ServicesStaticData.userMobile = edtMobile.getText().toString();
                         updateProfile();
                         dialog.dismiss();
                     }
                 }
                 else
                     Toast.makeText(BasketActivityGroup.group, BasketActivityGroup.group.getResources().getString(R.string.mobileNumberValidationMsg),Toast.LENGTH_LONG).show();


             }
         });
         
         dialog.show();
	}
	
	
	View CreateProfileIntent() {
        Intent i=new Intent(ProfileActivityGroup.group,ProfileActivity.class);
        return ProfileActivityGroup.group.getLocalActivityManager()
                .startActivity("ProfileActivity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}
    

	public void onBackPressed() { 
		BasketActivityGroup.group.back();
   		} 
	
	
	/**
	 * Shows the address list in place of this screen inside the basket group.
	 */
	public void SuccessfulLogin()
	{
		View view=CreateAddressIntent();
    	// The tag names the view that ReplaceView places in the basket group.
    	view.setTag("AddressesActivity");
    	BasketActivityGroup.group.ReplaceView(view);
	}
	
	
	/**
	 * Starts or reuses the addresses activity under the id "AddressesActivity" with
	 * FLAG_ACTIVITY_CLEAR_TOP, and returns its window's root view so the group can show it.
	 */
	View CreateAddressIntent() {
	  	Intent i=new Intent(BasketActivityGroup.group,AddressesActivity.class);
	  	return BasketActivityGroup.group.getLocalActivityManager().startActivity("AddressesActivity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
    }

	
	
	/**
	 * Written by registerUserCallback.callService on the background thread and read in
	 * updateResultsInUi. It is null when the create call threw.
	 */
	CreateUserResult createUserResult ;
	
	/**
	 * Starts registration on a background thread, using the host activity for the progress dialog
	 * and toasts.
	 */
	void RegisterUser() {

		Utilities.showProgressDialog(this.getParent(), "", resources.getString(R.string.pleaseWaitStr));
		
		try
		{									
			
			
	       
			NetworkThread registerUserThread=new NetworkThread(registerUserCallback);
			registerUserThread.start();

		}
		catch(Exception ex)
		{
			Toast.makeText(this.getParent(), resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
		
	}


	/**
	 * Maps the create-user status to a message. On "Success" it logs out any existing session,
	 * then logs in with the registration email and password through LogInCallback, but only if a
	 * connection is available.
	 */
	WebDataCallBack registerUserCallback = new WebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();
			
			if(createUserResult != null)
			{
				
				if(createUserResult.status.equals("Success"))
				{
					Toast.makeText(Quick_LogIn_Order_Activity.this, resources.getString(R.string.userCreateSuccessfuly), Toast.LENGTH_LONG).show();
					
					if(ServicesStaticData.loginResponse != null)
						Utilities.Logout();
					
					// The dialog opened here is closed by LogInCallback, or by the no-connection
					// branch below.
					Utilities.showProgressDialog(Quick_LogIn_Order_Activity.this.getParent(), "", resources.getString(R.string.logginInStr));
					if(Utilities.AppIsConnected(Quick_LogIn_Order_Activity.this.getParent()))		
					{
						try
						{
							NetworkThread mThread=new NetworkThread(LogInCallback);
							mThread.start();
						}
						catch(Exception ex)
						{
							Toast.makeText(Quick_LogIn_Order_Activity.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
						}
					}
					else 
					{
						Utilities.dismissProgressDialog();
						Toast.makeText(Quick_LogIn_Order_Activity.this, resources.getString(R.string.noConnectionMsg), Toast.LENGTH_LONG).show();
					}
				}
				else if(createUserResult.status.equals("DuplicateEmail"))
				{
					Toast.makeText(Quick_LogIn_Order_Activity.this, resources.getString(R.string.userDuplicateEmail), Toast.LENGTH_LONG).show();
				}
				else if(createUserResult.status.equals("DuplicateUserName"))
				{
					Toast.makeText(Quick_LogIn_Order_Activity.this, resources.getString(R.string.userDuplicateUserName), Toast.LENGTH_LONG).show();
				}
				else if(createUserResult.status.equals("Failed"))
				{
					Toast.makeText(Quick_LogIn_Order_Activity.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}
			}
			else
				Toast.makeText(Quick_LogIn_Order_Activity.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException {

			try
			{
				// Sends the register email as username, plus the confirm-password text and the
				// mobile number. The other arguments are fixed literal values.
				createUserResult = Services.CreateUser(userName, confrimPassword, "secretQuestion", "SecretAnswer", "0", mobileNumber , true);
				
			}
			catch(Exception ex)
			{
				createUserResult = null;
			}
			
		}
	};

	/**
	 * Same target as CreateAddressIntent, started from BasketActivityGroup's activity manager, the
	 * group the view is placed in.
	 */
	View CreateAddressesIntent() {
        Intent i=new Intent(BasketActivityGroup.group,AddressesActivity.class);
        return BasketActivityGroup.group.getLocalActivityManager()
                .startActivity("AddressesActivity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
}
	
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			// Saves whether the member tab is pressed, so onRestoreInstanceState can set it again.
			outState.putBoolean("btnMember", btnMember.isPressed());
				
			super.onSaveInstanceState(outState);
		}
		
		@Override
		    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		        // Always call the superclass so it can restore the view hierarchy
		        super.onRestoreInstanceState(savedInstanceState);
		        		      
		        // Restore state members from saved instance
		        Boolean btnMemberPressed = savedInstanceState.getBoolean("btnMember");
		            btnMember.setPressed(btnMemberPressed);
		    }
		
		@Override
		protected void onResume() {
			super.onResume();
			
			// A session that is already signed in skips this screen and goes straight to the
			// address list each time it resumes.
			if(ServicesStaticData.loginResponse != null)
        	{	
        		View view=CreateAddressesIntent();
        		view.setTag("AddressesActivity");
				BasketActivityGroup.group.ReplaceView(view);
        	}
		}
		
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			
			// Handles only the Facebook request. The address list opens only when FBresponse
			// contains "true" and the sign-in was started from this screen's Facebook button.
			if (requestCode == 1 && ServicesStaticData.FBresponse.contains("true")) 
			{				
				if(ServicesStaticData.bkFromLogin)
				{
					View view=CreateAddressesIntent();
                	view.setTag("AddressesActivity");
                	BasketActivityGroup.group.ReplaceView(view);
				}
			}
		}
		
		@Override
		protected void onStart() {
			super.onStart();
			
			// Opens an analytics session for this screen and logs a page view and a named event.
			// The session is ended in onStop.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onPageView();
			FlurryAgent.logEvent("View Page Quick Order - Login");
			
			//Start Google Analytics		
EasyTracker easyTracker = EasyTracker.getInstance();		
					
easyTracker.activityStart(this);		
					
// set a custom dimension		
Tracker tracker = EasyTracker.getTracker();		
// Custom dimension slot 1 tags every view from this screen with the device platform.
tracker.setCustomDimension(1, "Device-Android");	
		
tracker.sendView();		
			//End Google analytics
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			
			// Ends the session opened in onStart and stops tracking for this activity.
			FlurryAgent.onEndSession(this);
			EasyTracker easyTracker = EasyTracker.getInstance();
		    easyTracker.activityStop(this); 
		
		
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			
		    EasyTracker easyTracker = EasyTracker.getInstance();
		    easyTracker.activityStop(this); 
		
		}
		
		
}
