package com.weltazo.ultimatedecider.activities;

import com.facebook.Request;
import com.facebook.Response;
import com.weltazo.ultimatedecider.model.Question;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a Question from the raw Graph JSON. A null body or a JSONException both count as a fetch
 * failure.
 */
class GetQuestionResponseCallback implements Request.Callback {
	final GetQuestionCallback fetch;

	GetQuestionResponseCallback(GetQuestionCallback fetch) {
		this.fetch = fetch;
	}

	@Override
	public void onCompleted(Response response) {
		// QUIT IF CONTEXT IS FINISHING
		if (fetch.activity.isFinishing()) {
			return;
		}
		// ERROR QUERYING API?
		if (response.getError() != null || response.getGraphObject() == null
				|| response.getGraphObject().getInnerJSONObject() == null) {
			fetch.activity.onQuestionFetchFailed();
			return;
		}
		// PARSE RESULT
		try {
			// GET JSON OBJECT FROM RESPONSE
			JSONObject object = response.getGraphObject().getInnerJSONObject();
			// CREATE A QUESTION OBJECT
			Question question = new Question(object);
			// NOTIFY ACTIVITY OF QUESTION
			fetch.activity.onQuestionLoaded(question);
		} catch (JSONException e) {
			// Question(JSONObject) rejected the data, so the failure is reported instead of a
			// partial question.
			fetch.activity.onQuestionFetchFailed();
		}
	}
}
