/*
 * Stand-in for MobileAppTracker's install and event tracker (obfuscated as com.mobileapptracker.c),
 * whose servers can't be reached here: a() logs the launch, a(String) logs an event.
 */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class c {
	private static final String TAG = "MobileAppTracker";
	private final String advertiserId;

	public c(Context context, String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
	}

	public void a() {
		Log.i(TAG, "launch tracked for " + advertiserId);
	}

	public void a(String event) {
		Log.i(TAG, "event tracked: " + event);
	}
}
