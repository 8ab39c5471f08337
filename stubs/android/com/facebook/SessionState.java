// Stand-in for the Facebook SDK 3 session states: only those the app names.
package com.facebook;

public enum SessionState {
	OPENED,
	CLOSED,
	CLOSED_LOGIN_FAILED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this != OPENED;
	}
}
