package com.weltazo.ultimatedecider.activities;

import android.view.View;

import com.weltazo.ultimatedecider.dialogs.HelpOverlayDialog;

/**
 * Opens the same help overlay that ShowHelpOverlayRunnable shows on the first start.
 */
class LeftClickListener implements View.OnClickListener {
	final GameActivity activity;

	LeftClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HelpOverlayDialog.newInstance(activity.getGame()).show(
				activity.getSupportFragmentManager(), null);
	}
}
