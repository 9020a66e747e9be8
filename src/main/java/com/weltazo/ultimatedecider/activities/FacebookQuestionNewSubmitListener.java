/*
 * Passes a click straight to the new-question screen's submitQuestion and keeps no state of its
 * own.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class FacebookQuestionNewSubmitListener implements View.OnClickListener {
	final FacebookQuestionNewActivity activity;
	
	FacebookQuestionNewSubmitListener(FacebookQuestionNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitQuestion();
	}
}
