// Stand-in for the Facebook SDK 3 Graph API user, as the stand-in "me" request hands it over.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphUser {

	String getId();

	String getName();

	String getFirstName();

	String getLastName();

	String getLink();

	JSONObject getInnerJSONObject();
}
