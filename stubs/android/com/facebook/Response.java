// Stand-in for the Facebook SDK 3 Graph API response; the app reads nothing from it.
package com.facebook;

public class Response {

	Response() {
	}
}
