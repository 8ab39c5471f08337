// Stand-in for the Facebook SDK 3 session: signs in to one built-in account (StandInAccount) without
// any network; there is one active session, made closed by UiLifecycleHelper and opened or closed by
// LoginButton.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private SessionState state = SessionState.CLOSED;
	private String accessToken;
	private List<String> permissions = Collections.emptyList();
	private final List<StatusCallback> callbacks = new ArrayList<>();

	private Session() {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/** The active session, made (closed) when there is none yet. */
	static Session getOrCreateActiveSession() {
		if (activeSession == null)
			activeSession = new Session();
		return activeSession;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	/** Null unless the session is open. */
	public String getAccessToken() {
		return accessToken;
	}

	public void closeAndClearTokenInformation() {
		close();
	}

	/** There is no sign-in activity whose result could matter. */
	public void onActivityResult(Activity currentActivity, int requestCode,
			int resultCode, Intent data) {
	}

	/**
	 * What a click on the stand-in LoginButton does: opens the active session (made when there is
	 * none) as the stand-in account, or closes it when it is open.
	 */
	public static void toggleActiveSession(List<String> readPermissions) {
		Session session = getOrCreateActiveSession();
		if (session.isOpened())
			session.close();
		else
			session.open(readPermissions);
	}

	void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** Signs in as the stand-in account with the given read permissions. */
	void open(List<String> readPermissions) {
		if (state.isOpened())
			return;
		permissions = readPermissions == null ? Collections.<String> emptyList()
				: new ArrayList<>(readPermissions);
		accessToken = StandInAccount.ACCESS_TOKEN;
		setState(SessionState.OPENED);
	}

	void close() {
		accessToken = null;
		permissions = Collections.emptyList();
		if (state.isOpened())
			setState(SessionState.CLOSED);
	}

	boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	private void setState(SessionState newState) {
		state = newState;
		// a callback may add or remove callbacks while being called
		for (StatusCallback callback : new ArrayList<>(callbacks))
			callback.call(this, newState, null);
	}
}
