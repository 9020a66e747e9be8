/*
 * Empties only the question text field of the new-question screen when clicked. The option inputs
 * are left as they are.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class FacebookQuestionNewClearListener implements View.OnClickListener {
	final FacebookQuestionNewActivity activity;
	
	FacebookQuestionNewClearListener(FacebookQuestionNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.questionInput.setText("");
	}
}
