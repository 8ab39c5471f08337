// The one Facebook account the Facebook SDK stand-in signs in as.
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one fixed Facebook account and builds its GraphUser over a JSON object, adding the email
 * only when that permission was granted.
 */
final class StandInAccount {

	static final String ID = "100001";
	static final String NAME = "Sam Taylor";
	static final String FIRST_NAME = "Sam";
	static final String LAST_NAME = "Taylor";
	static final String LINK = "https://www.facebook.com/sam.taylor";
	static final String EMAIL = "sam.taylor@example.com";
	static final String ACCESS_TOKEN = "stand-in-access-token";

	private StandInAccount() {
	}

	/** The account as the "me" request gives it; the email only when that permission was asked for. */
	static GraphUser graphUser(boolean withEmail) {
		final JSONObject json = new JSONObject();
		try {
			json.put("id", ID);
			json.put("name", NAME);
			json.put("first_name", FIRST_NAME);
			json.put("last_name", LAST_NAME);
			json.put("link", LINK);
			if (withEmail)
				json.put("email", EMAIL);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new GraphUser() {
			@Override
			public String getId() {
				return json.optString("id", null);
			}

			@Override
			public String getName() {
				return json.optString("name", null);
			}

			@Override
			public String getFirstName() {
				return json.optString("first_name", null);
			}

			@Override
			public String getLastName() {
				return json.optString("last_name", null);
			}

			@Override
			public String getLink() {
				return json.optString("link", null);
			}

			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		};
	}
}
