/*
 * Stand-in for MobileAppTracker's install and event tracker, whose servers can't be reached here:
 * trackInstall() logs the launch, trackAction(String) logs an event.
 */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
	private static final String TAG = "MobileAppTracker";
	private final String advertiserId;

	public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
	}

	public void trackInstall() {
		Log.i(TAG, "launch tracked for " + advertiserId);
	}

	public void trackAction(String event) {
		Log.i(TAG, "event tracked: " + event);
	}
}
