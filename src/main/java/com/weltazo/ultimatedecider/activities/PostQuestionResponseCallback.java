/*
 * Handles the Graph reply to a question post. An API error, a missing body, or an id that is
 * absent, not a string or empty reports onQuestionPostFailed. Otherwise the new id and the
 * original question text become a Question for onQuestionPosted, which saves it and closes the
 * screen.
 */
package com.weltazo.ultimatedecider.activities;

import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.weltazo.ultimatedecider.model.Question;

class PostQuestionResponseCallback implements Request.Callback {
	private final String question;
	final PostQuestionCallback post;

	PostQuestionResponseCallback(PostQuestionCallback post, String question) {
		this.post = post;
		this.question = question;
	}

	@Override
	public void onCompleted(Response response) {
		// QUIT IF CONTEXT IS FINISHING
		if (post.activity.isFinishing()) {
			// A closing screen gets neither a failure toast nor a database insert.
			return;
		}
		// ERROR QUERYING API?
		if (response.getError() != null || response.getGraphObject() == null) {
			post.activity.onQuestionPostFailed();
			return;
		}
		// PARSE RESULT
		Object object = response.getGraphObject().getProperty("id");
		if (object == null || !(object instanceof String)
				|| TextUtils.isEmpty((String) object)) {
			post.activity.onQuestionPostFailed();
		} else {
			post.activity
					.onQuestionPosted(new Question((String) object, question));
		}
	}
}
