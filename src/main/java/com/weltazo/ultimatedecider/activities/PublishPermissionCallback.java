package com.weltazo.ultimatedecider.activities;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

/**
 * Listens on the active session while publish_stream is requested. It removes itself on the first
 * final outcome, so later session changes do not start another post.
 */
class PublishPermissionCallback implements Session.StatusCallback {
	private final List<String> permissions;
	private final String result;
	final PostResultCallback post;

	PublishPermissionCallback(PostResultCallback post,
			List<String> permissions, String result) {
		this.post = post;
		this.permissions = permissions;
		this.result = result;
	}

	/**
	 * Any exception or closed state counts as a refusal. Other states, including
	 * OPENED_TOKEN_UPDATED without every permission, keep the callback registered and waiting.
	 */
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// PERMISSIONS FAILED
		if (exception != null || state.equals(SessionState.CLOSED)
				|| state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
			// MARK CALLBACK FOR REMOVAL
			session.removeCallback(this);
			// QUIT IF CONTEXT IS FINISHING
			if (post.activity.isFinishing()) {
				// The callback is removed before this check, so it is detached even when the
				// activity is gone.
				return;
			}
			// REPORT FAILURE
			post.activity.onResultPostFailed();
		}
		// PERMISSIONS GRANTED
		else if (state.equals(SessionState.OPENED_TOKEN_UPDATED)
				&& session.getPermissions().containsAll(permissions)) {
			// MARK CALLBACK FOR REMOVAL
			session.removeCallback(this);
			// QUIT IF CONTEXT IS FINISHING
			if (post.activity.isFinishing()) {
				return;
			}
			// RE-ATTEMPT INITIATION
			post.activity.postDecisionResult(result);
		}
	}
}
