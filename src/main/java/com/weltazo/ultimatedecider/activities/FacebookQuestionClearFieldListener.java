/*
 * Empties one option input of the new-question screen when clicked. index picks the entry in the
 * activity's optionInputs array, so it must be within that array's bounds.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class FacebookQuestionClearFieldListener implements View.OnClickListener {
	final FacebookQuestionNewActivity activity;
	
	private final int index;
	
	FacebookQuestionClearFieldListener(FacebookQuestionNewActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		activity.optionInputs[index].setText("");
	}
}
