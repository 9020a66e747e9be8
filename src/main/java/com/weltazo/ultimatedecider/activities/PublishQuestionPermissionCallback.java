/*
 * Listens for session status changes after PostQuestionCallback asks for publish permission,
 * keeping the question and options so the post can be retried. An exception or closed state
 * removes the listener and reports onQuestionPostFailed. A token update whose permissions now
 * contain every requested one removes the listener and calls postQuestion again. Any other state
 * leaves it registered.
 */
package com.weltazo.ultimatedecider.activities;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

import org.json.JSONArray;

class PublishQuestionPermissionCallback implements Session.StatusCallback {
	private final List<String> permissions;
	private final String question;
	private final JSONArray options;
	final PostQuestionCallback post;

	PublishQuestionPermissionCallback(PostQuestionCallback post,
			List<String> permissions, String question, JSONArray options) {
		this.post = post;
		this.permissions = permissions;
		this.question = question;
		this.options = options;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// PERMISSIONS FAILED
		if (exception != null || state.equals(SessionState.CLOSED)
				|| state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
			// MARK CALLBACK FOR REMOVAL
			session.removeCallback(this);
			// QUIT IF CONTEXT IS FINISHING
			if (post.activity.isFinishing()) {
				return;
			}
			// REPORT FAILURE
			post.activity.onQuestionPostFailed();
		}
		// PERMISSIONS GRANTED
		else if (state.equals(SessionState.OPENED_TOKEN_UPDATED)
				&& session.getPermissions().containsAll(permissions)) {
			// MARK CALLBACK FOR REMOVAL
			session.removeCallback(this);
			// QUIT IF CONTEXT IS FINISHING
			if (post.activity.isFinishing()) {
				// The retry goes through postQuestion, so the connection check and permission test
				// run again from the start.
				return;
			}
			// RE-ATTEMPT INITIATION
			post.activity.postQuestion(question, options);
		}
	}
}
