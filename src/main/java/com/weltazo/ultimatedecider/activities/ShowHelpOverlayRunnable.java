/*
 * Shows the game's help overlay. GameActivity.onStart posts this to the content view on a game's
 * first launch, so the dialog opens from the message queue.
 */
package com.weltazo.ultimatedecider.activities;

import com.weltazo.ultimatedecider.dialogs.HelpOverlayDialog;

class ShowHelpOverlayRunnable implements Runnable {
	final GameActivity activity;

	ShowHelpOverlayRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HelpOverlayDialog.newInstance(activity.getGame()).show(
				activity.getSupportFragmentManager(), null);
	}
}
