// Stand-in for Google Analytics v2's Tracker: the analytics go nowhere.
package com.google.analytics.tracking.android;

public final class Tracker {

	Tracker() {
	}

	public void setCustomDimension(int index, String value) {
	}

	public void sendView() {
	}
}
