/*
 * Parses a user from JSON, copying id, name and email only when each key is present and not null.
 * A missing key leaves that field null.
 */
package com.weltazo.ultimatedecider.model;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	private String id;
	private String name;
	private String email;
	
	public User(JSONObject json) throws JSONException {
		
		if (!json.isNull("id")) {
			this.id = json.getString("id");
		}

		if (!json.isNull("name")) {
			this.name = json.getString("name");
		}

		if (!json.isNull("email")) {
			this.email = json.getString("email");
		}
	}
	
	public String getName() {
		return this.name;
	}
}
