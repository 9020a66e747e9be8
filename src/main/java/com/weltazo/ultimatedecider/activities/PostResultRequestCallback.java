/*
 * Handles the Graph reply to a result post. An API error, a missing body, or an id that is absent,
 * not a string or empty reports onResultPostFailed. Otherwise the id goes to onResultPosted, which
 * hides progress and toasts success.
 */
package com.weltazo.ultimatedecider.activities;

import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;

class PostResultRequestCallback implements Request.Callback {
	final PostResultCallback post;

	PostResultRequestCallback(PostResultCallback post) {
		this.post = post;
	}

	@Override
	public void onCompleted(Response response) {
		// QUIT IF CONTEXT IS FINISHING
		if (post.activity.isFinishing()) {
			return;
		}
		// ERROR QUERYING API?
		if (response.getError() != null || response.getGraphObject() == null) {
			post.activity.onResultPostFailed();
			return;
		}
		// PARSE RESULT
		Object object = response.getGraphObject().getProperty("id");
		if (object == null || !(object instanceof String)
				|| TextUtils.isEmpty((String) object)) {
			post.activity.onResultPostFailed();
		} else {
			post.activity.onResultPosted((String) object);
		}
	}
}
