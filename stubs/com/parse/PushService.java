/*
 * Stand-in for the Parse push service (com.parse.PushService), whose server can't be reached. It
 * keeps the subscribed channels and the activity a push would open; no push ever arrives.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushService {
	public static final Map<String, Class<? extends Activity>> subscriptions = new HashMap<String, Class<? extends Activity>>();
	public static Class<? extends Activity> defaultPushCallback;

	public static void subscribe(Context context, String channel, Class<? extends Activity> activityClass) {
		subscriptions.put(channel, activityClass);
	}

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> activityClass) {
		defaultPushCallback = activityClass;
	}
}
