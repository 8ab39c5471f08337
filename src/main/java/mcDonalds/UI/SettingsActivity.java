/*
 * Backs the settings screen shown inside SettingsActivityGroup. The screen has language radio
 * buttons, a user name field, a masked password field, an auto-login checkbox, and links to the
 * create-account and forgot-password screens. Fields are filled from the stored UserSettings or
 * from the current login in ServicesStaticData. onResume reloads them through LoadUserSettings,
 * and onPause and onStop write them back through SaveUserSettings. Sub-screens are started through
 * the group's local activity manager and pushed onto its history, and back presses go to the
 * group. Choosing a language only shows a notice here; the stored language is applied when
 * TabWidget sets the locale on creation.
 */
package mcDonalds.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.Locale;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.UserSettings;

public class SettingsActivity extends Activity{
RadioButton radbtnEnglish;
RadioButton radbtnArabic;
String userName;
String password;
Bundle extras;
EditText txtUserName;
EditText txtPassword;
RelativeLayout LAyoutforgotPass;
CheckBox chkAutoLogin;
RelativeLayout createAccountLayout;
Resources resources;
Boolean newUserCreated;
Button btnloginfb;
Boolean forgotPass = false;
int requestCode;
/**
 * Gate for the language notice: while it is false, the next checked change on either radio button
 * only sets it to true and shows nothing. It starts false in onCreate and is set true in onPause.
 * Example: on a fresh screen, if LoadUserSettings checking a button fires a change, that event is
 * swallowed; a later tap on Arabic arrives with isChecked true and shows the dialog.
 */
Boolean showNotificationMsg;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.settings);
	resources = getResources();
	// Extras are null when the intent carries none, so the credentials are read only inside the
	// check.
	extras = getIntent().getExtras();
    if(extras !=null)
    {
    	userName = extras.getString("UserName");
    	password = extras.getString("Password");
    }    
	radbtnEnglish = (RadioButton) findViewById(R.id.radiobtnEnglish);
	radbtnArabic = (RadioButton) findViewById(R.id.radiobtnArabic);
	radbtnArabic.setOnCheckedChangeListener(btnArabicListner);
	radbtnEnglish.setOnCheckedChangeListener(btnEnglishListner);
	txtUserName = (EditText)findViewById(R.id.txtUsername);
	txtPassword = (EditText)findViewById(R.id.txtPassword);
	txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
	LAyoutforgotPass = (RelativeLayout) findViewById(R.id.ForgotPAssLayout);
	LAyoutforgotPass.setOnClickListener(onforgotPassClick);
	chkAutoLogin = (CheckBox) findViewById(R.id.chkAutoLogin);
	createAccountLayout = (RelativeLayout) findViewById(R.id.createUserLayout);
	createAccountLayout.setOnClickListener(createAccountListner);
	showNotificationMsg = false;
	
	// Saved auto-login credentials take precedence over the current session's credentials. When
	// the user is logged in without auto-login, the two links are hidden. The block below shows
	// them again whenever no login exists, and LoadUserSettings on resume applies the same
	// hide/show rule in every case.
	UserSettings usersetting = UserSettings.GetUserSettings(this);
	if(usersetting.autoLogin == true)
	{
		txtUserName.setText(usersetting.defaultUserName);
  		txtPassword.setText(usersetting.defaultPassword);
	}
	else if(ServicesStaticData.loginResponse != null)
	{
		txtUserName.setText(ServicesStaticData.userName);
  		txtPassword.setText(ServicesStaticData.password);
  		createAccountLayout.setVisibility(View.GONE);
  		LAyoutforgotPass.setVisibility(View.GONE);
	}
	if(ServicesStaticData.loginResponse == null)
	{
	    createAccountLayout.setVisibility(View.VISIBLE);
  		LAyoutforgotPass.setVisibility(View.VISIBLE);
	}
}

View.OnClickListener onforgotPassClick = new View.OnClickListener() {
	@Override
	public void onClick(View arg0) {
		OpenForgotPassword();
	}
};
CompoundButton.OnCheckedChangeListener btnArabicListner = new CompoundButton.OnCheckedChangeListener() {
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The first change after the screen opens is the initial load, not a user choice
		if(showNotificationMsg == false)
		{
			showNotificationMsg = true;
		}
		else if(isChecked == true && showNotificationMsg == true)
		{
			ShowNotificationMsg();
		}
		
	}
};

/**
 * Same logic as the Arabic listener; only a call with isChecked true can show the dialog, so
 * unchecking a button never does.
 */
CompoundButton.OnCheckedChangeListener btnEnglishListner = new CompoundButton.OnCheckedChangeListener() {
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(showNotificationMsg == false)
		{
			showNotificationMsg = true;
		}
		else if(isChecked == true && showNotificationMsg == true)
		{
			ShowNotificationMsg();
		}
		
	}
};

View.OnClickListener createAccountListner = new View.OnClickListener() {
	@Override
	public void onClick(View v) {	
		// Started from the group, not from this embedded activity, so the result reaches
		// SettingsActivityGroup.onActivityResult, where result code 1 logs in with the returned
		// UserName and Password.
		Intent myIntent = new Intent(SettingsActivityGroup.group , CreateUser.class)
		  .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsActivityGroup.group.startActivityForResult(myIntent,requestCode);
	}
};

/**
 * Starts ActivityFbLogin in the group's local activity manager under the id "ActivityFbLogin" and
 * returns its decor view; nothing appears until a caller passes that view to ReplaceView.
 */
View CreateHomeIntent(){
	Intent i = new Intent(SettingsActivityGroup.group, ActivityFbLogin.class);
    return SettingsActivityGroup.group.getLocalActivityManager()
            .startActivity("ActivityFbLogin",
             i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); 
}

void ShowNotificationMsg()
{
	// The dialog is built on the group, which owns the visible window; its OK button only closes
	// it.
	AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivityGroup.group);
	builder.setMessage(resources.getString(R.string.langChangeNotification));
	builder.setPositiveButton(resources.getString(R.string.btnOk),  new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int id) {	                                
	            }
	        });
	AlertDialog dialog = builder.create();
    dialog.show();
}

/**
 * Pushes the forgot-password screen onto the group's history, so the group's back() pops it and
 * shows this screen again.
 */
void OpenForgotPassword()
{
	View forgotPassView = CreateForgotPassIntent();
	forgotPassView.setTag("ActivityForgotPassword");
	SettingsActivityGroup.group.ReplaceView(forgotPassView,"");
}

View CreateForgotPassIntent(){
	Intent i = new Intent(SettingsActivityGroup.group, ActivityForgotPassword.class);
    return SettingsActivityGroup.group.getLocalActivityManager()
            .startActivity("ActivityForgotPassword",
             i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); 
}

/**
 * Refreshes the screen from storage on every resume. A stored language of exactly "ar-EG" checks
 * Arabic, and any other value checks English. With no stored settings, English is only set pressed
 * and no field is filled.
 */
void LoadUserSettings()
{
	if(ServicesStaticData.loginResponse != null)
	{
	 	createAccountLayout.setVisibility(View.GONE);
  	    LAyoutforgotPass.setVisibility(View.GONE);
	}
	else
	{
	    createAccountLayout.setVisibility(View.VISIBLE);
  		LAyoutforgotPass.setVisibility(View.VISIBLE);
	}
	UserSettings settings = UserSettings.GetUserSettings(this);
	if(settings!=null)
	{
		if(settings.language.equals("ar-EG"))
			radbtnArabic.setChecked(true);
		else
			radbtnEnglish.setChecked(true);
		if(settings.autoLogin == true)
		{
			txtUserName.setText(settings.defaultUserName);
	  		txtPassword.setText(settings.defaultPassword);
		}
		else if(ServicesStaticData.loginResponse != null)
		{
			txtUserName.setText(ServicesStaticData.userName);
	  		txtPassword.setText(ServicesStaticData.password);
		}
		chkAutoLogin.setChecked(settings.autoLogin);
	}
	else
	{
		radbtnEnglish.setPressed(true);
	}	
}

/**
 * Builds a new UserSettings from the screen and stores it, so any field not set here keeps the new
 * object's default. An empty user name stores autoLogin false and leaves both credential fields
 * untouched. A non-empty name with the box ticked stores that name and the password; with the box
 * clear, both are stored as empty strings. Any state other than Arabic checked saves "en-US".
 */
void SaveUserSettings()
{
	UserSettings settings = new UserSettings();
	if (radbtnArabic.isChecked() == true) {
		settings.language = "ar-EG";
	} else {
		settings.language = "en-US";
	}
	if(txtUserName.getText().toString().equals(""))
		settings.autoLogin = false;
	else {
		settings.autoLogin = chkAutoLogin.isChecked();
		if (settings.autoLogin == true) {
			settings.defaultUserName = txtUserName.getText().toString();
			settings.defaultPassword = txtPassword.getText().toString();
		}
		else {
			settings.defaultUserName = "";
			settings.defaultPassword = "";
		}
	}
	UserSettings.SetUserSettings(settings, this);
}

@Override
protected void onPause() {
	super.onPause();
	SaveUserSettings();
	// Settings are saved before the flag is set, so the next LoadUserSettings restores the same
	// language button. From here on, every user change arriving with isChecked true shows the
	// notice.
	showNotificationMsg = true;
}

@Override
protected void onStop() {
	super.onStop();
	// Saves again on stop, then closes the Flurry session and Google Analytics tracking opened in
	// onStart.
	SaveUserSettings();
	FlurryAgent.onEndSession(this);
	EasyTracker.getInstance().activityStop(this);
}

@Override
protected void onResume() {
	super.onResume();
	LoadUserSettings();
}

/**
 * Sets the resource locale from a tag lowercased as a whole, e.g. "ar-EG" becomes new
 * Locale("ar-eg"), and applies it to this activity's Resources configuration.
 */
@SuppressLint("DefaultLocale")
void ChangeApplicationCulture(String language){
    Resources res = getResources();
    DisplayMetrics dm = res.getDisplayMetrics();
    Configuration conf = res.getConfiguration();
    conf.locale = new Locale(language.toLowerCase());
    res.updateConfiguration(conf, dm);
}

@Override
public void onBackPressed() {	
	// Back goes to the group, so an embedded sub-screen is popped instead of this activity
	// finishing.
	SettingsActivityGroup.group.back();
}

@Override
protected void onStart() {
	super.onStart();
	FlurryAgent.onStartSession(this,
			"YOUR_FLURRY_API_KEY");
	FlurryAgent.onPageView();
	FlurryAgent.logEvent("View Page Settings");
	EasyTracker.getInstance().activityStart(this);
	// Send a screen view.
	Tracker tracker = EasyTracker.getTracker();
	// Custom dimension 1 tags the screen view as coming from an Android device.
	tracker.setCustomDimension(1, "Device-Android");
	tracker.sendView();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	EasyTracker.getInstance().activityStop(this);
}
}
