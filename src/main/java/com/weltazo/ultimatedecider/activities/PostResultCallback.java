/*
 * Shares a decision result on Facebook once a session is connected and publish_stream is granted.
 * It looks for screenshot.png in an external Screenshots folder. If the file's bytes can be read,
 * the result is uploaded as a photo; otherwise a feed story is posted with the result as its
 * message and a preview built from app strings. PostResultRequestCallback reads the reply. Without
 * the permission, PublishPermissionCallback reruns postDecisionResult once the permission is
 * granted.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.callbacks.ActionCallback;
import com.weltazo.ultimatedecider.util.BitmapFiles;

import java.io.File;
import java.util.Arrays;
import java.util.List;

class PostResultCallback implements ActionCallback {
	private final String result;
	final FacebookActivity activity;

	PostResultCallback(FacebookActivity activity, String result) {
		this.activity = activity;
		this.result = result;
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
		activity.showProgress(R.string.progressDialog_PostingFacebookResult);
		// CREATE PERMISSIONS SET
		List<String> permissions = Arrays.asList(new String[] { "publish_stream" });
		// ENSURE WE HAVE ALL THE PERMISSIONS
		if (Session.getActiveSession().getPermissions() != null
				&& Session.getActiveSession().getPermissions()
						.containsAll(permissions)) {
			// PARAMETERS TO POST
			Bundle params = new Bundle();
			// TRY TO GET SCREEN SHOT
			File file = BitmapFiles.findExternalFile(activity, "Screenshots",
					"screenshot.png");
			byte[] bytes = null;
			// A missing file and an unreadable file both leave bytes null, so either case falls
			// back to the feed post.
			if (file != null) {
				bytes = BitmapFiles.readFileBytes(activity, file);
			}
			// POST TYPE
			String postType = null;
			// The photo upload sends the image bytes under picture and carries the result text
			// under name.
			if (bytes != null) {
				postType = "me/photos";
				params.putString("icon",
						"http://cdn.example/images/app_icon.png");
				// THE ACTUAL RESULT
				params.putString("name", result);
				// THE SCREEN SHOT AS BYTE ARRAY
				params.putByteArray("picture", bytes);
			} else {
				// The feed post puts the result in message and fills caption, description and name
				// from string resources.
				postType = "me/feed";
				params.putString("caption",
						activity.getString(R.string.lblFacebookPost_Caption));
				params.putString("description",
						activity.getString(R.string.lblFacebookPost_Description));
				params.putString("link",
						"http://www.facebook.com/appcenter/exampleapp");
				// THE ACTUAL RESULT
				params.putString("message", result);
				params.putString("name",
						activity.getString(R.string.lblUltimateDecider));
				params.putString("picture",
						"http://cdn.example/images/app_icon.png");
			}
			// BUILD REQUEST
			Request request = new Request(Session.getActiveSession(), postType,
					params, HttpMethod.POST, new PostResultRequestCallback(
							this));
			// EXECUTE REQUEST ASYNC
			request.executeAsync();
		} else {
			// NO VALID CACHED SESSION, REQUIRE LOGIN
			if (Session.openActiveSessionFromCache(activity) == null) {
				// Without a cached session no permission request is possible, so the share is
				// reported failed.
				activity.onResultPostFailed();
			} else {
				// GET ALL CONDITIONS AND ASK FOR PERMISSIONS
				Session.getActiveSession().addCallback(
						new PublishPermissionCallback(this, permissions,
								result));
				// ASK FOR PERMISSIONS
				Session.getActiveSession().requestNewPublishPermissions(
						new Session.NewPermissionsRequest(activity, permissions));
			}
		}
	}

	@Override
	public void onStop() {
		activity.showErrorToast(R.string.toast_NoInternetConnection, true);
	}
}
