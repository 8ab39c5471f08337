// Stand-in for the Facebook SDK 3 UiLifecycleHelper: keeps the activity's callback registered on the
// active session (making one when there is none) from onCreate until onDestroy.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session.getOrCreateActiveSession().addCallback(callback);
	}

	public void onResume() {
		Session.getOrCreateActiveSession().addCallback(callback);
	}

	public void onPause() {
	}

	public void onDestroy() {
		Session.getOrCreateActiveSession().removeCallback(callback);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
