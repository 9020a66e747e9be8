package com.weltazo.ultimatedecider.activities;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.callbacks.ActionCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Fetches the votes for an option. The option name is passed through to
 * GetOptionResponseCallback. It needs user_questions and retries through
 * ReadOptionPermissionCallback.
 */
class GetOptionCallback implements ActionCallback {
	private final String optionId;
	private final String optionName;
	final FacebookActivity activity;

	GetOptionCallback(FacebookActivity activity, String optionId, String optionName) {
		this.activity = activity;
		this.optionId = optionId;
		this.optionName = optionName;
	}

	@Override
	public void onReset() {
		activity.showErrorToast(R.string.toast_FailedConnectingFacebook, true);
	}

	/**
	 * The Graph path is the option id plus "/votes", for example "123" becomes "123/votes".
	 */
	@Override
	public void onStart() {
		// SHOW PROGRESS
		activity.showProgress(R.string.progressDialog_GettingFacebookQuestionOption);
		// CREATE PERMISSIONS SET
		List<String> permissions = Arrays.asList(new String[] { "user_questions" });
		// ENSURE WE HAVE ALL THE PERMISSIONS
		if (Session.getActiveSession().getPermissions() != null
				&& Session.getActiveSession().getPermissions()
						.containsAll(permissions)) {
			// PREPARE RESPONSE CALLBACK
			GetOptionResponseCallback callback = new GetOptionResponseCallback(this, optionName);
			// PREPARE REQUEST
			Request request = new Request(Session.getActiveSession(), optionId
					+ "/votes", null, HttpMethod.GET, callback);
			// PERFORM REQUEST ASYNC
			request.executeAsync();
		} else {
			// NO VALID CACHED SESSION, REQUIRE LOGIN
			if (Session.openActiveSessionFromCache(activity) == null) {
				// With no cached session no permission can be requested, so the fetch fails at
				// once.
				activity.onOptionFetchFailed();
			} else {
				// GET ALL CONDITIONS AND ASK FOR PERMISSIONS
				Session.getActiveSession().addCallback(
						new ReadOptionPermissionCallback(this, permissions,
								optionId, optionName));
				// ASK FOR PERMISSIONS
				Session.getActiveSession().requestNewReadPermissions(
						new Session.NewPermissionsRequest(activity, permissions));
			}
		}
	}

	@Override
	public void onStop() {
		activity.showErrorToast(R.string.toast_NoInternetConnection, true);
	}
}
