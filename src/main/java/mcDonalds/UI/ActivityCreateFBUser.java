/*
 * Finishes registration for a Facebook user the backend does not know yet. It asks for a mobile
 * number, then runs three background requests in a fixed chain, each started from the result
 * handler of the one before. The first sends the account data held in ServicesStaticData.fbobject
 * and stores the returned token in ServicesStaticData.Token. The second cuts the SSO user id out
 * of that token and adds a profile, and the third logs in with the stored user name and password.
 * Every result passes through static fields of ServicesStaticData, which each callService writes
 * and the matching updateResultsInUi reads.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class ActivityCreateFBUser extends Activity{
	
	TextView txtMobile;
	String activityName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.createfbuser);
		
		txtMobile = (TextView)findViewById(R.id.txtMobileNumber);
		
		Button btnRegister = (Button)findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any space in the number is refused up front with the enter-mobile dialog, so
				// "050 123" never reaches Valid(). When Valid() fails it has already shown its own
				// dialog, so nothing more happens here.
				if(!txtMobile.getText().toString().contains(" ")){
					if(Valid()){
						// The number goes into the shared fbobject because the add-profile request
						// reads it from there, not from this view.
						ServicesStaticData.fbobject.Mobile = txtMobile.getText().toString();
						CallServiceCreateUser();
					}
				}
				else{
				Utilities.ShowDialog(ActivityCreateFBUser.this, getResources().
						getString(R.string.title_Enter_Mobile));
				}
			}
		});
	}
	
	/**
	 * Returns false after showing an error dialog whose OK button only closes it, and true when
	 * Utilities.isMobileValid accepts the text; the result is never null.
	 */
	public Boolean Valid(){
		Boolean b;
		if (!Utilities.isMobileValid(txtMobile.getText().toString())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.mobileNumberValidationMsg);
			builder.setPositiveButton(R.string.btnOk,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

						}
					});
			builder.setTitle(R.string.DialogTitleErrorMsg);
			AlertDialog dialog = builder.create();
			dialog.show();
			b = false;
		} 
		else
			b = true;
				
		return b;
		
	}
	
	 @Override
	 public void onBackPressed() {
		 super.onBackPressed();
		 // Besides reporting a cancel, this closes the open Facebook session and clears its token,
		 // so a later visit starts a fresh Facebook login.
		 setResult(RESULT_CANCELED);
		 
		if (Session.getActiveSession() != null) {	
			 Session.getActiveSession().closeAndClearTokenInformation();		 
		 }
	 }
	 
	 /**
	  * Step one of the chain. The progress dialog is shown before the thread starts and dismissed
	  * in the result handler, where a null token ends the chain with an error dialog.
	  */
	 public void CallServiceCreateUser(){
		 
		 NetworkThread nt = new NetworkThread(new WebDataCallBack() {
				
				@Override
				public void updateResultsInUi() throws SAXException, IOException, ParserConfigurationException {
					Utilities.dismissProgressDialog();
					if (ServicesStaticData.Token != null) {
					
						CallServiceAddProfile();
						
					} else {
						Utilities.ShowDialog(ActivityCreateFBUser.this, getResources().
								getString(R.string.Error_createfbuser));
					}
				}
				
				
				@Override
				public void callService() throws IOException, SAXException, ParserConfigurationException {
					ServicesStaticData.Token = Services.HandleSMAccountWithoutDate(ServicesStaticData.fbobject.AccountId
							, ServicesStaticData.fbobject.AccountName, 
							ServicesStaticData.fbobject.AccountUsername, ServicesStaticData.fbobject.AccountURL
							, ServicesStaticData.fbobject.Avatar, ServicesStaticData.fbobject.Email, 
							ServicesStaticData.fbobject.sourceId, ServicesStaticData.fbobject.Token
							, ServicesStaticData.fbobject.TokenSecret, ServicesStaticData.fbobject.UserId,215);
				}
			});
			Utilities.showProgressDialog(ActivityCreateFBUser.this, "", getResources().getString(R.string.progress_handle));
			nt.start();
		
	 }
	 
	 
	 /**
	  * Step two; it needs the ServicesStaticData.Token set by step one. A reply containing "True"
	  * anywhere moves on to login. Otherwise a null FBresponse selects the Facebook error, and
	  * anything else selects the add-profile error.
	  */
	 public void CallServiceAddProfile() {

			NetworkThread nt = new NetworkThread(new WebDataCallBack() {

				@Override
				public void updateResultsInUi() throws SAXException, IOException, ParserConfigurationException {
					Utilities.dismissProgressDialog();
					if (ServicesStaticData.token_Added
							.contains("True")) {
						LogIn();
					}
					else if(ServicesStaticData.FBresponse==null){
						Utilities.ShowDialog(ActivityCreateFBUser.this, getResources().
								getString(R.string.Error_fb));
					}
					else{						
						Utilities.ShowDialog(ActivityCreateFBUser.this, getResources().
								getString(R.string.Error_addProfile));
                    
					}
				}

				@Override
				public void callService() throws IOException, SAXException, ParserConfigurationException {
					// the SSO user id sits between the first '=' and the first ',' of the token
					int start = ServicesStaticData.Token.indexOf("=");
					int end = ServicesStaticData.Token.indexOf(",");
					// For a token "id=42,x" the first '=' is at index 2 and the first ',' at index
					// 5, so substring(3, 5) gives "42". That id is kept in
					// ServicesStaticData.SSOUserId as well as being sent with the profile.
					ServicesStaticData.SSOUserId = ServicesStaticData.Token
							.substring(start + 1, end);
					ServicesStaticData.token_Added = Services.AddProfile(ServicesStaticData.SSOUserId,
							ServicesStaticData.fbobject.Mobile,
							ServicesStaticData.fbobject.FirstName,
							ServicesStaticData.fbobject.LastName,
							ServicesStaticData.fbobject.Email);
					
				}
			});
			Utilities.showProgressDialog(ActivityCreateFBUser.this, "", getResources().getString(R.string.progress_profile));
			nt.start();
		
	}
	 
	 /**
	  * Step three: logs in with ServicesStaticData.userName and password. If Services.login
	  * throws, loginResponse keeps whatever it held before, and the result handler judges that
	  * value.
	  */
	 WebDataCallBack logInCallBack = new WebDataCallBack() {

			@Override
			public void updateResultsInUi() {				
				Utilities.dismissProgressDialog();
				// Success needs a response whose Token is not the empty string.
				// Quick_LogIn_Order_Activity.FBLogin then completes the login using this screen,
				// the shared tab-bar button switches to the logout image and this screen closes.
				if(ServicesStaticData.loginResponse !=null && !"".equals(ServicesStaticData.loginResponse.Token)){
				Quick_LogIn_Order_Activity login = new Quick_LogIn_Order_Activity();
				login.FBLogin(ActivityCreateFBUser.this);
				ImageButton btn = (ImageButton)HomeActivityGroup.group.getParent().findViewById(R.id.btnLogging);
				btn.setBackgroundResource(R.drawable.logout);
				finish();
			    }
				else{
					Toast.makeText(ActivityCreateFBUser.this, getResources().getString(R.string.failedLoginErrorMsg), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void callService() throws IOException, SAXException, ParserConfigurationException {
				try{
				ServicesStaticData.loginResponse = Services.login(ServicesStaticData.userName,
						ServicesStaticData.password);
				}
				catch(Exception e){
					
				}
			}
		};
		
		void LogIn() {
			Utilities.showProgressDialog(ActivityCreateFBUser.this, "",
					getResources().getString(R.string.logginInStr));
			// The catch covers only creating and starting the thread; a failing request is handled
			// inside logInCallBack.
			try {
				NetworkThread mThread = new NetworkThread(logInCallBack);
				mThread.start();
			} catch (Exception e) {
				Toast.makeText(ActivityCreateFBUser.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG)
						.show();
			}
		}
	 
}
