/*
 * Loads the stored questions off the UI thread and rebuilds the Facebook questions list from them:
 * doInBackground fetches through loadQuestions, and onPostExecute passes the list to showQuestions
 * on the UI thread.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.AsyncTask;
import android.view.View;

import com.weltazo.ultimatedecider.database.QuestionDao;
import com.weltazo.ultimatedecider.model.Question;
import com.weltazo.ultimatedecider.views.QuestionView;

import java.util.List;

class LoadFacebookQuestionsTask extends AsyncTask<Void, Void, List<Question>> {

    final FacebookQuestionsActivity activity;

    LoadFacebookQuestionsTask(FacebookQuestionsActivity activity) {
        this.activity = activity;
    }

    protected List<Question> loadQuestions(Void... params) {
        return QuestionDao.getQuestions();
    }

    protected void showQuestions(List<Question> questions) {
        // Nothing is touched once the activity is finishing, hideProgress included.
        if (!this.activity.isFinishing()) {
            // Old rows are removed first, so a repeated load replaces the list rather than
            // appending to it.
            this.activity.questionsLayout.removeAllViews();

            // A null or empty list hides the container and shows the no-questions text instead.
            if ((questions != null) && !(questions.isEmpty())) {
                for (int q = 0; q < questions.size(); q++) {
                    Question question = questions.get(q);
                    // Each view gets its zero-based position in the list along with its question.
                    QuestionView questionView = new QuestionView(this.activity, question, q);
                    this.activity.questionsLayout.addView(questionView);
                }

                this.activity.questionsContainer.setVisibility(View.VISIBLE);
                this.activity.noQuestionsText.setVisibility(View.GONE);
            } else {
                this.activity.questionsContainer.setVisibility(View.GONE);
                this.activity.noQuestionsText.setVisibility(View.VISIBLE);
            }

            this.activity.hideProgress();
        }
    }

    @Override
    protected List<Question> doInBackground(Void... params) {
        return loadQuestions(params);
    }

    @Override
    protected void onPostExecute(List<Question> questions) {
        showQuestions(questions);
    }
}
