/*
 * Stand-in for the Parse SDK's entry point (com.parse.Parse). The served SDK no longer has these
 * calls and its server can't be reached; this keeps the application id it is given.
 */
package com.parse;

import android.content.Context;

public class Parse {
	public static String applicationId;

	public static void initialize(Context context, String applicationId, String clientKey) {
		Parse.applicationId = applicationId;
	}
}
