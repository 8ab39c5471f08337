// Stand-in for the Facebook SDK 3 Graph API request: the "me" request answers with the stand-in
// account, without any network.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/** Hands the account (null when the session is not open) to the callback on the main thread. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (callback == null)
				return;
			GraphUser user = null;
			if (session != null && session.isOpened())
				user = StandInAccount.graphUser(session.hasPermission("email"));
			callback.onCompleted(user, new Response());
		});
	}
}
