/*
 * Click handler that empties one of the activity's option inputs, picked by the index fixed when
 * the listener is built.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.View;

class ClearOptionClickListener implements View.OnClickListener {
	final FacebookNewQuestionActivity activity;
	
	private final int index;
	
	ClearOptionClickListener(FacebookNewQuestionActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		// An index outside optionInputs throws on click.
		activity.optionInputs[index].setText("");
	}
}
