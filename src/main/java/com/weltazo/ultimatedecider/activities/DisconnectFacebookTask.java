/*
 * Disconnects Facebook off the UI thread by closing and clearing the active session if one exists,
 * wiping the saved token and deleting every stored question. The outcome goes back to
 * FacebookActivity on the UI thread. disconnectFacebook shows the progress dialog before starting
 * the task.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.AsyncTask;

import com.facebook.Session;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.database.QuestionDao;

class DisconnectFacebookTask extends AsyncTask<Void, Void, Boolean> {
	final FacebookActivity activity;

	DisconnectFacebookTask(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// CLOSE FACEBOOK SESSION
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		// WIPE TOKEN
		UltimateDeciderApplication.instance.saveFacebookToken(null, null);
		// DELETE ALL QUESTIONS
		QuestionDao.deleteAllQuestions();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Nothing is reported to a closing screen.
		if (activity.isFinishing()) {
			return;
		}
		// SUCCESS
		if (result != null && result) {
			activity.onFacebookDisconnected();
		}
		// FAILED
		else {
			activity.onFacebookDisconnectFailed();
		}
	}
}
