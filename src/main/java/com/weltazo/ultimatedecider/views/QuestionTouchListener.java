/*
 * Highlights a question row while pressed and, on release, opens FacebookQuestionResultActivity
 * with the question's id under the extra key "id", then restores the row's stripe.
 */
package com.weltazo.ultimatedecider.views;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.weltazo.ultimatedecider.activities.FacebookQuestionResultActivity;
import com.weltazo.ultimatedecider.model.Question;

class QuestionTouchListener implements View.OnTouchListener {
	final QuestionView questionView;
	private final int position;
	private final Question question;

	QuestionTouchListener(QuestionView questionView, int position, Question question) {
		this.questionView = questionView;
		this.position = position;
		this.question = question;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			questionView.applyStripe(position, true);
			break;
		case MotionEvent.ACTION_UP:
			// The activity is started from the view's context; after that, ACTION_UP falls through
			// to the cancel case so the highlight is cleared on release as well.
			Intent intent = new Intent(questionView.getContext(), FacebookQuestionResultActivity.class);
			intent.putExtra("id", question.getId());
			questionView.getContext().startActivity(intent);
		case MotionEvent.ACTION_CANCEL:
			questionView.applyStripe(position, false);
			break;
		default:
			// Unlisted actions return false.
			handled = false;		
		}
		
		return handled;
	}

}
