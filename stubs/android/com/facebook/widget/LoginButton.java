// Stand-in for the Facebook SDK 3 login button: a plain Button whose click signs in to the Facebook
// SDK stand-in's one account, or signs out when signed in.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionLoginBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

	private List<String> readPermissions = Collections.emptyList();

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		showState();
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Session.toggleActiveSession(readPermissions);
				showState();
			}
		});
	}

	private void showState() {
		Session session = Session.getActiveSession();
		setText(session != null && session.isOpened() ? "Log out" : "Log in with Facebook");
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions == null ? Collections.<String> emptyList()
				: new ArrayList<>(permissions);
	}

	/** There is only the stand-in's own sign-in, so the behaviour changes nothing. */
	public void setLoginBehavior(SessionLoginBehavior loginBehavior) {
	}
}
