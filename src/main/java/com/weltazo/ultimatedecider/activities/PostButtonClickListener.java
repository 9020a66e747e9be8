/*
 * Click handler that hands every click straight to the activity's submitQuestion, adding no checks
 * of its own.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class PostButtonClickListener implements View.OnClickListener {
	final FacebookNewQuestionActivity activity;
	
	PostButtonClickListener(FacebookNewQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitQuestion();
	}
}
