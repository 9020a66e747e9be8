// A stand-in for the Facebook SDK 3 type com.facebook.model.GraphObject, used because the real SDK
// needs Facebook's Graph servers. Here it wraps the JSON body the in-memory graph answers with.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	/** The JSON value under name (a String for ids), or null when it is absent or JSON null. */
	public Object getProperty(String name) {
		Object value = json.opt(name);
		return value == JSONObject.NULL ? null : value;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
