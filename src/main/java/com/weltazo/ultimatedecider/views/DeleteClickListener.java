/*
 * Opens a delete confirmation dialog for one question on click, passing only its id and showing it
 * through the host activity's support fragment manager.
 */
package com.weltazo.ultimatedecider.views;

import android.view.View;

import com.weltazo.ultimatedecider.activities.DecisionBaseActivity;
import com.weltazo.ultimatedecider.dialogs.DeleteQuestionDialog;
import com.weltazo.ultimatedecider.model.Question;

class DeleteClickListener implements View.OnClickListener {
	final QuestionView questionView;
	private final Question question;

	DeleteClickListener(QuestionView view, Question question) {
		questionView = view;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		// The view's context is cast, so the view must be hosted by a DecisionBaseActivity.
		DecisionBaseActivity activity = (DecisionBaseActivity) questionView.getContext();

		DeleteQuestionDialog dialog = DeleteQuestionDialog.newInstance(question.getId());
		dialog.show(activity.getSupportFragmentManager(), null);
	}
}
