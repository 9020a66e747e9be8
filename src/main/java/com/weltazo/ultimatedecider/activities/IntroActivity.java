/*
 * Shows the intro layout and moves on to the home screen after a configured delay. `onResume`
 * attaches this activity to a shared handler and posts a delayed message 1; `onMessage` turns that
 * message into `goToHome`. `onPause` removes the pending message and detaches the callback, so
 * leaving early cancels the move.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.Bundle;
import android.os.Message;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.callbacks.MessageCallback;
import com.weltazo.ultimatedecider.util.CallbackHandler;

public class IntroActivity extends DecisionBaseActivity implements MessageCallback {
	/**
	 * Static, so the handler outlives any single activity instance; the callback is set on resume
	 * and cleared on pause.
	 */
	private static final CallbackHandler handler = new CallbackHandler();

	private void goToHome() {
		// Opening home is posted to the UI thread through a runnable that holds this activity.
		runOnUiThread(new OpenHomeRunnable(this));
	}

	public void cancelGoToHome() {
		// Removes any pending message 1, so a later resume starts the delay from the beginning.
		handler.removeMessages(1);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			goToHome();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_intro);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelGoToHome();
		handler.setCallback(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.setCallback(this);
		// The delay comes from a resource integer, and the delay restarts on every resume.
		handler.sendEmptyMessageDelayed(1, getResources().getInteger(R.integer.delay_Intro_Continue));
	}
}
