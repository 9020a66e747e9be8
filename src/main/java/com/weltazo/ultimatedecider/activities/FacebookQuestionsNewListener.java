/*
 * Opens the screen for writing a new question when clicked. The questions screen is not finished,
 * so it stays below the new one.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.View;

class FacebookQuestionsNewListener implements View.OnClickListener {
	final FacebookQuestionsActivity activity;
	
	FacebookQuestionsNewListener(FacebookQuestionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FacebookQuestionNewActivity.class));
	}
}
