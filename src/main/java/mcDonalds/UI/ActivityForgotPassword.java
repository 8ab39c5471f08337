/*
 * Sends a password reminder for an email address from a screen hosted in SettingsActivityGroup. A
 * valid address starts a background request, and its outcome is shown as a dialog or a toast.
 * Dialogs and toasts use the group as their context, and back swaps the group's view to the
 * settings screen.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class ActivityForgotPassword extends Activity {

	EditText edtEmail;
	Button btnSendPass;
	Resources resources;
	/**
	 * Written by callService and read by updateResultsInUi.
	 */
	Boolean forgotPass = false;
	/** The address that passed the check, the one sent. */
	String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityforgotpass);
		resources = getResources();

		 // Keeps the keyboard hidden when the screen opens; setupUI gets the email field and the
		 // settings group.
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	     Utilities.setupUI(findViewById(R.id.edtemail), SettingsActivityGroup.group);
		 edtEmail = (EditText) findViewById(R.id.edtemail);
		 btnSendPass = (Button) findViewById(R.id.btnSendpass);
		 btnSendPass.setOnClickListener(onClickSendPass);
	}

	View.OnClickListener onClickSendPass = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			email = edtEmail.getText().toString();
			// An invalid address only shows a dialog, and no request is sent.
			if (Utilities.isEmailValid(email)) {
				startForgotPassService();

			} else {

				Utilities.ShowDialog(SettingsActivityGroup.group, "",
						resources.getString(R.string.InvalidEmail));

			}

		}
	};

	WebDataCallBack forgotpassCallBack = new WebDataCallBack() {

		@Override
		public void updateResultsInUi() throws SAXException, IOException,ParserConfigurationException{
			Utilities.dismissProgressDialog();

			// true shows the confirmation dialog, and false shows the user-not-found toast.
			if (forgotPass) {
				Utilities.ShowDialog(SettingsActivityGroup.group,
						"", resources.getString(R.string.forgotpasstxt));
			} else {
				Toast.makeText(SettingsActivityGroup.group,
						resources.getString(R.string.userNotfound), Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException {
			// Cleared first, so a call that fails shows no earlier success
			forgotPass = false;
			forgotPass = Services.SendForgotPassword(email);

		}
	};

	void startForgotPassService() {
		// Shown before the thread starts and dismissed first thing in the result handler of
		// forgotpassCallBack.
		Utilities.showProgressDialog(SettingsActivityGroup.group, "",
				resources.getString(R.string.SendForgotPAss));
		NetworkThread t = new NetworkThread(forgotpassCallBack);
		t.start();
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call super, so the default handling does not finish this activity.
		// Instead, the settings group replaces its current view with SettingsActivity.
		View SettingsView = CreateSettingsIntent();
		SettingsView.setTag("SettingsActivity");
		SettingsActivityGroup.group.ReplaceView(SettingsView, "");
	}
	
	
	/**
	 * Starts SettingsActivity in the settings group's LocalActivityManager under the id
	 * "SettingsActivity", with CLEAR_TOP, and returns its decor view.
	 */
	View CreateSettingsIntent() {
		Intent i = new Intent(SettingsActivityGroup.group, SettingsActivity.class);
		return SettingsActivityGroup.group
				.getLocalActivityManager()
				.startActivity("SettingsActivity",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}	
}
