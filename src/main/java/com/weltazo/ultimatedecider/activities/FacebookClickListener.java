/*
 * Forwards a tap on the share button to the game screen's shareToFacebook, which each decision
 * subclass supplies.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {
	final GameActivity activity;

	FacebookClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToFacebook();
	}
}
