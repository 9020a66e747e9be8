/*
 * Tracks Facebook session state while a connection opened by
 * FacebookActivity.ensureFacebookConnected is pending, keeping the saved token in step and
 * resuming the waiting ActionCallback. On OPENED it hides progress, saves the access token and
 * expiry, toasts success and calls onStart so the queued action runs. On CLOSED_LOGIN_FAILED it
 * wipes the token, hides progress and calls onReset. A plain CLOSED only wipes the token, and
 * other states are ignored.
 */
package com.weltazo.ultimatedecider.activities;

import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.callbacks.ActionCallback;

class ConnectSessionCallback implements Session.StatusCallback {
	private final ActionCallback callback;
	final FacebookActivity activity;

	ConnectSessionCallback(FacebookActivity activity, ActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// A finishing screen gets no token changes, dialogs or callbacks.
		if (activity.isFinishing()) {
			return;
		}
		// Both closed states clear the stored token so the next connection attempt does not reuse
		// it.
		if (state.equals(SessionState.CLOSED)
				|| state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
			// WIPE TOKEN
			UltimateDeciderApplication.instance.saveFacebookToken(null, null);
			// CONNECTION FAILED
			if (state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
				// HIDE PROGRESS
				activity.hideProgress();
				// PERFORM CALLBACK
				callback.onReset();
			}
		} else if (state.equals(SessionState.OPENED)) {
			// HIDE PROGRESS
			activity.hideProgress();
			// SAVE TOKEN
			UltimateDeciderApplication.instance.saveFacebookToken(
					session.getAccessToken(), session.getExpirationDate());
			// SHOW TOAST
			activity.showToast(R.string.toast_SucceededConnectingFacebook,
					Toast.LENGTH_SHORT);
			// PERFORM CALLBACK
			callback.onStart();
		}
	}
}
