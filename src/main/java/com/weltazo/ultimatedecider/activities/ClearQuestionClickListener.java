/*
 * Click handler that empties the activity's question input; it keeps no state besides the activity
 * it acts on.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class ClearQuestionClickListener implements View.OnClickListener {
	final FacebookNewQuestionActivity activity;
	
	ClearQuestionClickListener(FacebookNewQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.questionInput.setText("");
	}
}
