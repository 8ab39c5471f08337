/*
 * Hosts the profile tab by starting either ProfileActivity or LogIn inside its local activity
 * manager, depending on whether ServicesStaticData.loginResponse is set, and showing that child's
 * decor view as its own content. The static group field serves ProfileActivity as its context for
 * dialogs, toasts and startActivityForResult, so onCreate must set it before any child starts.
 * Results from the add-address screen come back here.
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

import java.util.ArrayList;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.Utilities;

public class ProfileActivityGroup extends ActivityGroup {

	/**
	 * Assigned in onCreate to the newest instance; children reach this group only through it.
	 */
	public static ProfileActivityGroup group;
	
	
	/**
	 * Every view passed to ReplaceView is appended and nothing here removes one, so it grows with
	 * each resume.
	 */
	public ArrayList<View> history; 
	
	
	Resources resources;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		group = this;
		history = new ArrayList<View>();
		resources=getResources();

		StartRootActivity();
	}

	public void StartRootActivity() {
		// starts the profile screen when logged in, otherwise the login screen
					
		if (ServicesStaticData.loginResponse!=null) {
			
			
			Intent intent = new Intent(Utilities.ApplicationContext, ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			View view = getLocalActivityManager().startActivity(
					"ProfileActivity",
					intent).getDecorView();
			
			ReplaceView(view, "");

		} else {
			Intent intent = new Intent(Utilities.ApplicationContext, LogIn.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			View view = getLocalActivityManager().startActivity(
					"LogIn",
					intent).getDecorView();
			
			ReplaceView(view, "");

		}
	}

	public void ReplaceView(View view, String title) {

		history.add(view);
		setContentView(view);
		
	}

	/**
	 * OK finishes the whole group; Cancel only closes the dialog.
	 */
	public void back() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(resources.getString(R.string.exitNotification));
		
		builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					// User clicked OK, close the screen
					ProfileActivityGroup.this.finish();
				}
			}).setNegativeButton(resources.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					// User clicked Cancel, return.
				}
			});
		
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Only the logged-in case restarts the child here; a logged-out ProfileActivity calls
		// StartRootActivity from its own onResume.
		if (ServicesStaticData.loginResponse!=null) {
			
			
			Intent intent = new Intent(Utilities.ApplicationContext, ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			View view = getLocalActivityManager().startActivity(
					"ProfileActivity",
					intent).getDecorView();
			
			ReplaceView(view, "");

		}
		
		
	}
	
	
	// overriding the on activity result
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 1 is handled, and only when ProfileActivity is the current child.
		if (resultCode==1) {
	
			Activity currentActivity=getLocalActivityManager().getCurrentActivity();
			// check what is the current activity
			if(currentActivity.getLocalClassName().equals("ProfileActivity")){
				// The cached addresses are nulled first, so GetUserAddresses fetches from the
				// network instead of redrawing the old list.
				ProfileActivity profileActivity=(ProfileActivity) currentActivity;
				// clean up the addresses list
				ServicesStaticData.UserAddresses=null;
				// reload user addresses
				profileActivity.GetUserAddresses();
			}
		}
		
		
	}

	// on back pressed
	@Override
	public void onBackPressed() {
		group.back();
	}
}
