/*
 * Highlights an option row while pressed and restores its stripe on release or cancel; on release
 * inside a FacebookActivity it also asks that activity for the option's votes.
 */
package com.weltazo.ultimatedecider.views;

import android.view.MotionEvent;
import android.view.View;

import com.weltazo.ultimatedecider.activities.FacebookActivity;
import com.weltazo.ultimatedecider.model.Option;

class OptionTouchListener implements View.OnTouchListener {
	private final int position;
	private final Option option;
	final QuestionOptionView optionView;
	
	OptionTouchListener(QuestionOptionView view, int position, Option option) {
		this.optionView = view;
		this.position = position;
		this.option = option;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			optionView.applyStripe(position, true);
			break;
		case MotionEvent.ACTION_UP:
			// Other hosts skip the vote fetch; ACTION_UP then falls through to the cancel case to
			// clear the highlight.
			if (optionView.getContext() instanceof FacebookActivity) {
				FacebookActivity activity = (FacebookActivity) optionView.getContext();
				activity.fetchOptionVotes(option.getId(), option.getName());
			}
		case MotionEvent.ACTION_CANCEL:
			optionView.applyStripe(position, false);
			break;
		default:
			// Other actions, such as moves, report false.
			handled = false;
		}
		
		return handled;
	}

}
