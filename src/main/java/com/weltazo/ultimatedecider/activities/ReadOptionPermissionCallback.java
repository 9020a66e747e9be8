package com.weltazo.ultimatedecider.activities;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

/**
 * Listens while user_questions is requested for a vote fetch. It removes itself on the first final
 * outcome and then calls fetchOptionVotes again.
 */
class ReadOptionPermissionCallback implements Session.StatusCallback {
	private final List<String> permissions;
	private final String optionId;
	private final String optionName;
	final GetOptionCallback fetch;

	ReadOptionPermissionCallback(GetOptionCallback fetch,
			List<String> permissions, String optionId, String optionName) {
		this.fetch = fetch;
		this.permissions = permissions;
		this.optionId = optionId;
		this.optionName = optionName;
	}

	/**
	 * An exception or a closed state means a refusal. The retry runs only after
	 * OPENED_TOKEN_UPDATED with every permission. Other states keep waiting.
	 */
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// PERMISSIONS FAILED
		if (exception != null || state.equals(SessionState.CLOSED)
				|| state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
			// MARK CALLBACK FOR REMOVAL
			session.removeCallback(this);
			// QUIT IF CONTEXT IS FINISHING
			if (fetch.activity.isFinishing()) {
				// Already detached from the session, even though the activity is finishing.
				return;
			}
			// REPORT FAILURE
			fetch.activity.onOptionFetchFailed();
		}
		// PERMISSIONS GRANTED
		else if (state.equals(SessionState.OPENED_TOKEN_UPDATED)
				&& session.getPermissions().containsAll(permissions)) {
			// MARK CALLBACK FOR REMOVAL
			session.removeCallback(this);
			// QUIT IF CONTEXT IS FINISHING
			if (fetch.activity.isFinishing()) {
				return;
			}
			// RE-ATTEMPT INITIATION
			fetch.activity.fetchOptionVotes(optionId, optionName);
		}
	}
}
