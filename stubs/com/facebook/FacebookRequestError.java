// A stand-in for the Facebook SDK 3 class com.facebook.FacebookRequestError, used because the real
// SDK needs Facebook's Graph servers. Here it is the error a Response carries when the in-memory
// graph refuses a Request (no open session, missing permission, unknown path, wrong method).
package com.facebook;

public final class FacebookRequestError {
	private final String message;

	FacebookRequestError(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "FacebookRequestError: " + message;
	}
}
