// A stand-in for the Facebook SDK 3 enum com.facebook.SessionState, used because the real SDK needs
// Facebook's login servers. It names the states a stand-in Session passes to its StatusCallbacks.
package com.facebook;

public enum SessionState {
	CREATED,
	OPENING,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}
