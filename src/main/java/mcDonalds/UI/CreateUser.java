/*
 * Collects e-mail, password, confirmation and mobile number and registers a new user. On click the
 * fields are copied into member variables and checked by Utilities.ValidateData; only valid input
 * reaches RegisterUser, which shows a progress dialog and starts a NetworkThread with
 * registerUserCallback. callService runs the service call in the background and stores its outcome
 * in createUserResult, and updateResultsInUi then dismisses the dialog and acts on the status. On
 * success the activity returns result code 1 with the user name and password to its caller and
 * finishes.
 */
package mcDonalds.UI;

import android.app.Activity;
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
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class CreateUser  extends Activity
{
	EditText txtEmail, txtPassword, txtConfirmPassword, txtMobileNumber;
	Button btnRegister;
	
	Resources resources; // Pointer to the current Application resource and strings. 
	
	/**
	 * Written by the click handler before the thread starts and read later by callService and the
	 * success branch, so they must be set before RegisterUser runs.
	 */
	String mobileNumber, userName, password, confrimPassword;
	
	CreateUserResult createUserResult;
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.createuser);
		
		// Keeps the soft keyboard from opening by itself when the form first appears.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 resources = getResources();
		 
		 txtEmail = (EditText)findViewById(R.id.txtUserName);
		 txtPassword = (EditText)findViewById(R.id.txtPassword);
		 txtConfirmPassword = (EditText)findViewById(R.id.txtConfirmPassword);
		 txtMobileNumber = (EditText)findViewById(R.id.txtMobileNumber);
		 btnRegister = (Button)findViewById(R.id.btnRegister);
		 btnRegister.setOnClickListener(btnRegisterListner);
		 txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		 txtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
	} 
  
    View.OnClickListener btnRegisterListner = new View.OnClickListener() 
	{				
		@Override
	    public void onClick(View register) 
	    {
			// Values are captured at click time; edits made while the request runs are not sent.
			userName = txtEmail.getText().toString();
			password = txtPassword.getText().toString();
			confrimPassword = txtConfirmPassword.getText().toString();
			mobileNumber = txtMobileNumber.getText().toString();
			//Hide the keyboard
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(register.getWindowToken(), 0);
			
			//Validate the user's input, to make sure everything is there.
			Boolean isValid = Utilities.ValidateData(userName, 
			                                         password, confrimPassword, 
			                                         mobileNumber, 
			                                         CreateUser.this);
			// When validation fails nothing else happens here and the form stays open.
			if (isValid)
				RegisterUser(); // Validation Done.
			return;
	     }
	};
	
	/*
    Call to Create user.
    */
	void RegisterUser()
    {
    	// The dialog stays up until updateResultsInUi dismisses it after the service call returns.
    	Utilities.showProgressDialog(this, "", 
    			resources.getString(R.string.pleaseWaitStr));
    	//Create the thread
    	try
    	{
    		//Create and start the Thread, which will get the creat user result from the service.
    		NetworkThread mThread = new NetworkThread(registerUserCallback);
    		//Start the NewtworkThread
    		mThread.start();
    	}
    	catch(Exception ex)
    	{
    		//Excpetion.
    		Toast.makeText(this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
    	}    	
    }
    
	/*
	Registers user
	*/ 
    WebDataCallBack registerUserCallback = new WebDataCallBack() 
	{	
	      @Override
		  public void updateResultsInUi() 
	      {	
	    	  	Utilities.dismissProgressDialog();
	    	  
	    	  	// Null means the service call threw, since callService swallows exceptions and
	    	  	// then clears the field.
	    	  	if (createUserResult != null)
	    	  	{
	    	  		//Registration Succeed. 
	    	  		if (createUserResult.status.equals("Success"))
		    	  	{
	    	  			Toast.makeText(CreateUser.this, resources.
	    	  			                  getString(R.string.userCreateSuccessfuly), 
	    	  			                  Toast.LENGTH_LONG).show();
				  	      // If a user is already logged in, Utilities.Logout runs before
				  	      // returning, so the caller gets the new credentials without an existing
				  	      // session.
				  	      if (ServicesStaticData.loginResponse != null)
				  	    	  Utilities.Logout();
				  	      
		    	  		Intent in = new Intent();
			    	  	in.putExtra("UserName", userName);
			    	  	in.putExtra("Password", password);
			    	  	// Result code 1 with "UserName" and "Password" extras is what the calling
			    	  	// activity receives in onActivityResult.
			    	  	setResult(1, in);
			    	  	//Finish the current activity.
			    	  	finish();
		    	  	}
	    	  		//If the user name or the email is duplicated then show error message to the user to enter 
	    	  		//another username or email.
		    	  	else if (createUserResult.status.equals("DuplicateEmail"))
		    	  	{
		    	  		// Any status other than the four checked here matches no branch, so no
		    	  		// message is shown and the form stays open.
		    	  		Toast.makeText(CreateUser.this, resources.getString(R.string.userDuplicateEmail), Toast.LENGTH_LONG).show();
		    	  	}
		    	  	else if (createUserResult.status.equals("DuplicateUserName"))
		    	  	{
		    	  		Toast.makeText(CreateUser.this, resources.getString(R.string.userDuplicateUserName), Toast.LENGTH_LONG).show();
		    	  	}
		    	  	else if (createUserResult.status.equals("Failed"))
		    	  	{
		    	  		Toast.makeText(CreateUser.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		    	  	}
	    	  	}
	    	  	else
	    	  	{
	    	  		Toast.makeText(CreateUser.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
	    	  	}
    	  	}
    	  
    	  @Override
    	  public void callService() throws IOException, SAXException, ParserConfigurationException 
    	  {
    		  //Call the server to create the user.
    		  try 
    		  {	
    			  // The password sent is the text of the confirmation field; the secret question,
    			  // secret answer, "0" and true arguments are fixed values.
    			  createUserResult = Services.CreateUser(userName, confrimPassword, 
    		                      "SecretQuestion", "SecretAnswer", "0", mobileNumber, true);
    		  }
    		  catch (Exception e) 
    		  {
    			  createUserResult = null;
    		  }
    	  }
      };
	
	@Override
	protected void onPause() 
	{
	   super.onPause();
	   //Hide the keyboard if it suddenly shows.
	   InputMethodManager imm = (InputMethodManager)getSystemService(
	   									Context.INPUT_METHOD_SERVICE);
	   // Uses the decor view's window token because no clicked view is available here.
	   imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	} 
	
    @Override
	protected void onStop()
	{
	   super.onStop();
	   FlurryAgent.onEndSession(this);  
	   EasyTracker.getInstance().activityStop(this);
	}	
	
    @Override
    protected void onStart()
    {
 	   super.onStart();
 	   // Opens a Flurry session and logs a page view and an event, then starts EasyTracker and
 	   // sends a view with custom dimension 1.
 	   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
 	   FlurryAgent.onPageView();
 	   FlurryAgent.logEvent("View Page Register");
 	   EasyTracker.getInstance().activityStart(this); 
 	   
 	   Tracker tracker = EasyTracker.getTracker();
 	  	tracker.setCustomDimension(1, "Device-Android");
 	  	tracker.sendView();	   	
    }
    
    @Override
	protected void onDestroy()
	{
	   super.onDestroy();
	   EasyTracker.getInstance().activityStop(this); 
	}	
  }
