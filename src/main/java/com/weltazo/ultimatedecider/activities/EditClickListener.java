/*
 * Opens SettingsActivity for the current game, passing its Game enum ordinal under
 * decisionTypeOrdinal. A RESULT_OK reply makes GameActivity set settingsChanged, so the next
 * onResume makes a new decision.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.View;

class EditClickListener implements View.OnClickListener {
	final GameActivity activity;

	EditClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		intent.putExtra("decisionTypeOrdinal", activity.getGame()
				.ordinal());
		// Request code 0 must match the case in GameActivity.onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
