package com.weltazo.ultimatedecider.activities;

import com.weltazo.ultimatedecider.dialogs.HelpOverlayDialog;

/**
 * Posted from onStart, so the first-start help dialog is shown after onStart returns.
 */
class InitialDecisionRunnable implements Runnable {
	final DecisionBaseActivity2 activity;

	InitialDecisionRunnable(DecisionBaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HelpOverlayDialog.newInstance(activity.getGame()).show(
				activity.getSupportFragmentManager(), null);
	}
}
