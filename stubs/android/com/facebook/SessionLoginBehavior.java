// Stand-in for the Facebook SDK 3 login behaviours; the stand-in sign-in ignores it.
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
