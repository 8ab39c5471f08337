// Stand-in for Google Analytics v2's EasyTracker: the analytics go nowhere.
package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Tracking calls do nothing here, unlike the real EasyTracker, which sends activity views.
 */
public final class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public static Tracker getTracker() {
		return TRACKER;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
