/*
 * Posts a poll question to the user's Facebook questions once a session is connected. With
 * publish_stream granted, it sends an async POST to me/questions carrying the text, the options
 * and allow_new_options false. PostQuestionResponseCallback then turns the reply into a stored
 * Question. Without the permission, it reopens the cached session and asks for publish permission.
 * PublishQuestionPermissionCallback then calls postQuestion again, which repeats the connection
 * check.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.callbacks.ActionCallback;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

class PostQuestionCallback implements ActionCallback {
	private final String question;
	private final JSONArray options;
	final FacebookActivity activity;

	PostQuestionCallback(FacebookActivity activity, String question,
			JSONArray options) {
		this.activity = activity;
		this.question = question;
		this.options = options;
	}

	@Override
	public void onReset() {
		activity.showErrorToast(R.string.toast_FailedConnectingFacebook, true);
	}

	@Override
	public void onStart() {
		if (activity.isFinishing()) {
			return;
		}
		// SHOW PROGRESS
		activity.showProgress(R.string.progressDialog_PostingFacebookQuestion);
		// CREATE PERMISSIONS SET
		List<String> permissions = Arrays.asList(new String[] { "publish_stream" });
		// ENSURE WE HAVE ALL THE PERMISSIONS
		if (Session.getActiveSession().getPermissions() != null
				&& Session.getActiveSession().getPermissions()
						.containsAll(permissions)) {
			// PARAMETERS TO GRAPH API
			Bundle params = new Bundle();
			// Voters may only pick among the supplied options.
			params.putString("allow_new_options", "false");
			params.putString("question", question);
			// The options go as one string; JSONArray.toString gives, for example,
			// ["Pizza","Pasta"].
			params.putString("options", options.toString());
			// PREPARE RESPONSE CALLBACK
			PostQuestionResponseCallback callback = new PostQuestionResponseCallback(
					this, question);
			// PREPARE REQUEST
			Request request = new Request(Session.getActiveSession(),
					"me/questions", params, HttpMethod.POST, callback);
			// PERFORM REQUEST ASYNC
			request.executeAsync();
		} else {
			// NO VALID CACHED SESSION, REQUIRE LOGIN
			if (Session.openActiveSessionFromCache(activity) == null) {
				// Without a cached session no permission request can be made, so the post is
				// reported failed.
				activity.onQuestionPostFailed();
			} else {
				// GET ALL CONDITIONS AND ASK FOR PERMISSIONS
				Session.getActiveSession().addCallback(
						new PublishQuestionPermissionCallback(this,
								permissions, question, options));
				// ASK FOR PERMISSIONS
				Session.getActiveSession().requestNewPublishPermissions(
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
