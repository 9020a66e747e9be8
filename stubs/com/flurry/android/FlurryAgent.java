/*
 * Stand-in for Flurry's analytics and ads SDK (com.flurry.android.FlurryAgent), whose servers can't be
 * reached here. Sessions and events are only logged; getAd shows no ad.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended: " + context.getClass().getSimpleName());
	}

	public static void initializeAds(Context context) {
		Log.i(TAG, "ads initialized");
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event: " + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "event: " + eventId + " " + parameters);
	}

	/** Asks for an ad in the given space; the stand-in has none to show and returns false. */
	public static boolean getAd(Context context, String adSpace, ViewGroup container, FlurryAdSize size, long timeout) {
		Log.i(TAG, "ad requested: " + adSpace + " " + size);
		return false;
	}
}
