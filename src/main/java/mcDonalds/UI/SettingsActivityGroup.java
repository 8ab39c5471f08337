/*
 * Runs the settings tab as an ActivityGroup. Screens are started through its LocalActivityManager,
 * and their decor views are swapped in as this activity's content, with the history list acting as
 * a back stack. The static group field lets embedded screens push views, go back, start activities
 * for results and build dialogs on this window. Results of those activities come back here: code 1
 * starts a login with the returned credentials, and code 2 is passed to the Facebook session. The
 * login's outcome lands in ServicesStaticData and, on success, changes the login button and
 * activates the profile tab.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.facebook.Session;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class SettingsActivityGroup extends ActivityGroup{
/**
 * Assigned in onCreate before StartRootActivity, so the embedded settings screen can find it.
 */
public static SettingsActivityGroup group;
/**
 * Back stack of shown views: the last element is the current content and index 0 is the root
 * settings screen.
 */
public ArrayList<View> history;
Activity currentActivity;
String userName;
String password;
Resources resources;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	group = this;
	history = new ArrayList<View>();
	resources = getResources();
	StartRootActivity();
}

/**
 * Starts SettingsActivity under the id "SettingsActivity" and pushes its view; history is not
 * cleared, so each call adds one more entry.
 */
public void StartRootActivity() {
	Intent i = new Intent(Utilities.ApplicationContext, SettingsActivity.class);
    View view = getLocalActivityManager()
            .startActivity("SettingsActivity",
             i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); 
    ReplaceView(view,"");
}


 /**
  * Appends before showing, so back() can return to whatever view was current before this one.
  */
 public void ReplaceView(View view,String title) {
     // Adds the new view to history
     history.add(view);
     // Changes this Group's view to the new view.
     this.setContentView(view);
}

 
 
 /**
  * With more than one entry, drops the current view and shows the previous one; e.g. root plus
  * forgot-password (size 2) returns to the root. At the root, or with an empty list, asks before
  * exiting: OK clears the history and finishes the group, and Cancel leaves everything as it is.
  */
 public void back() {
     if(history.size() > 1) {
     history.remove(history.size()-1);
     this.setContentView(history.get(history.size()-1));
        
     } else {
    	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(resources.getString(R.string.exitNotification));
			builder.setPositiveButton(resources.getString(R.string.btnOk),  new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int id) {
			            	history.clear();
			            	SettingsActivityGroup.this.finish();
			            }
			        }).setNegativeButton(resources.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            
			            }
			        });
			AlertDialog dialog = builder.create();
		    dialog.show();
     }
 }

 @Override
public void onBackPressed() {
	 SettingsActivityGroup.group.back();
}

 @Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 super.onActivityResult(requestCode, resultCode, data);
	 // Code 1 is acted on only while the current embedded activity's local class name equals
	 // "SettingsActivity" and the result carries extras. The credentials are kept in fields for
	 // loginCallback, and the progress dialog stays up until the callback dismisses it.
	 if (resultCode == 1) {
		 currentActivity = getLocalActivityManager().getCurrentActivity();
	        if (currentActivity.getLocalClassName().equals("SettingsActivity")) {
	        	Bundle extras = data.getExtras();
	            if(extras !=null)
	            {
	            	userName = extras.getString("UserName");
	            	password = extras.getString("Password");
	            	Utilities.showProgressDialog(SettingsActivityGroup.group, "", resources.getString(R.string.logginInStr));
	            	try {
	    				NetworkThread mThread = new NetworkThread(loginCallback);
	    				mThread.start();
	    			} catch (Exception e) {
	    				Toast.makeText(SettingsActivityGroup.group, resources.getString(R.string.errorMsg),
	    						Toast.LENGTH_LONG).show();
	    			}
	            } 
	        }
	    }
	 else if (resultCode == 2){
		 	System.out.println("facebook status called");
	        super.onActivityResult(requestCode, resultCode, data);
	        // Code 2 is forwarded to the active Facebook session.
	        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	    }
}
 
 /**
  * callService stores the outcome of Services.login in ServicesStaticData.loginResponse;
  * updateResultsInUi dismisses the progress dialog and reads that field back.
  */
 WebDataCallBack loginCallback = new WebDataCallBack() {
		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();
			// Success needs a response with a non-empty Token; userName here already includes any
			// domain callService appended.
			if (ServicesStaticData.loginResponse != null && !"".equals(ServicesStaticData.loginResponse.Token)) {
				ServicesStaticData.SSOUserId = ServicesStaticData.loginResponse.ssoUserID;
				ServicesStaticData.userName = userName;
				// The login button belongs to the parent tab screen's layout, so it is found
				// through getParent() and switched to the logout image.
				ImageButton btnLogInImg = (ImageButton) SettingsActivityGroup.group.getParent().findViewById(
						R.id.btnLogging);
				btnLogInImg.setBackgroundResource(R.drawable.logout);
				Utilities.ActivateProfileTab(SettingsActivityGroup.group);
			} else {
				Toast.makeText(SettingsActivityGroup.group, resources.getString(R.string.failedLoginErrorMsg),
						Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException {
			try {
				// User names without a domain get the default login domain
				if(!userName.contains("@"))
			  		userName = userName + "@link.net";
				ServicesStaticData.loginResponse = Services.login(userName, password);
			} catch (Exception e) {
				// Any failure leaves loginResponse null, which updateResultsInUi reports as a
				// failed login.
				ServicesStaticData.loginResponse = null;
			}
		}
	};
}
