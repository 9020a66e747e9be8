/*
 * Stand-in for Amazon's licence check (com.amazon.android.Kiwi). It stands for a licence server that
 * always refuses: onCreate shows the licence dialog, which says the licence could not be verified,
 * and its button finishes the activity. No key, setting or date passes it.
 */
package com.amazon.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

public class Kiwi {
	private static final int LICENCE_DIALOG_ID = 0x4b697769;

	@SuppressWarnings("deprecation")
	public static void onCreate(Activity activity, boolean checkLicence) {
		activity.showDialog(LICENCE_DIALOG_ID);
	}

	public static Dialog onCreateDialog(final Activity activity, int id) {
		if (id != LICENCE_DIALOG_ID) return null;
		return new AlertDialog.Builder(activity)
				.setMessage("The licence of this app could not be verified.")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.create();
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
