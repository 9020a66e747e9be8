/*
 * Loads a Facebook question by its Graph path once FacebookActivity has a connected session. If
 * user_questions is already granted, it sends an async GET that GetQuestionResponseCallback
 * parses. Otherwise it reopens the cached session and asks for the read permission, and
 * ReadQuestionPermissionCallback calls fetchQuestion again once the permission is granted. onReset
 * reports a failed connection and onStop reports being offline.
 */
package com.weltazo.ultimatedecider.activities;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.callbacks.ActionCallback;

import java.util.Arrays;
import java.util.List;

class GetQuestionCallback implements ActionCallback {
	private final String question;
	final FacebookActivity activity;

	GetQuestionCallback(FacebookActivity activity, String question) {
		this.activity = activity;
		this.question = question;
	}

	@Override
	public void onReset() {
		activity.showErrorToast(R.string.toast_FailedConnectingFacebook, true);
	}

	@Override
	public void onStart() {
		// A screen that is already closing gets no progress dialog and no request.
		if (activity.isFinishing()) {
			return;
		}
		// SHOW PROGRESS
		activity.showProgress(R.string.progressDialog_GettingFacebookQuestion);
		// CREATE PERMISSIONS SET
		List<String> permissions = Arrays.asList(new String[] { "user_questions" });
		// ENSURE WE HAVE ALL THE PERMISSIONS
		if (Session.getActiveSession().getPermissions() != null
				&& Session.getActiveSession().getPermissions()
						.containsAll(permissions)) {
			// PREPARE RESPONSE CALLBACK
			GetQuestionResponseCallback callback = new GetQuestionResponseCallback(
					this);
			// PREPARE REQUEST
			Request request = new Request(Session.getActiveSession(), question,
					null, HttpMethod.GET, callback);
			// PERFORM REQUEST ASYNC
			request.executeAsync();
		} else {
			// NO VALID CACHED SESSION, REQUIRE LOGIN
			if (Session.openActiveSessionFromCache(activity) == null) {
				// Without a cached session there is no session to extend with permissions, so the
				// fetch is reported failed.
				activity.onQuestionFetchFailed();
			} else {
				// GET ALL CONDITIONS AND ASK FOR PERMISSIONS
				Session.getActiveSession().addCallback(
						new ReadQuestionPermissionCallback(this, permissions,
								question));
				// ASK FOR PERMISSIONS
				Session.getActiveSession().requestNewReadPermissions(
						new Session.NewPermissionsRequest(activity, permissions));
			}
		}
	}

	/**
	 * ensureFacebookConnected calls this when the device is offline.
	 */
	@Override
	public void onStop() {
		activity.showErrorToast(R.string.toast_NoInternetConnection, true);
	}
}
