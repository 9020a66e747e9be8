// A stand-in for the Facebook SDK 3 class com.facebook.Response, used because the real SDK needs
// Facebook's Graph servers. It holds either the in-memory graph's JSON answer or an error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(GraphObject graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	/** Null on success. */
	public FacebookRequestError getError() {
		return error;
	}

	/** Null when there is an error. */
	public GraphObject getGraphObject() {
		return graphObject;
	}

	@Override
	public String toString() {
		return error != null ? error.toString() : String.valueOf(graphObject.getInnerJSONObject());
	}
}
