/*
 * Reloads the result screen on click by fetching the question again. questionId is read at the
 * moment of the click.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class FacebookQuestionResultRefreshListener implements View.OnClickListener {
	final FacebookQuestionResultActivity activity;
	
	FacebookQuestionResultRefreshListener(FacebookQuestionResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.fetchQuestion(activity.questionId);
	}
}
