/*
 * Deletes one stored question off the UI thread and then reports the result on the Facebook
 * questions screen: doInBackground runs deleteQuestion, and onPostExecute hands its Boolean to
 * showDeleteResult.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.database.QuestionDao;

class DeleteFacebookQuestionTask extends AsyncTask<Void, Void, Boolean> {

    final FacebookQuestionsActivity activity;
    /**
     * Identifier of the question to delete, passed unchanged to the DAO.
     */
    private final String questionId;

    DeleteFacebookQuestionTask(FacebookQuestionsActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    /**
     * Any result above zero from QuestionDao.deleteQuestion counts as success; zero or a negative
     * value yields false.
     */
    protected Boolean deleteQuestion(Void... params) {
        if (QuestionDao.deleteQuestion(this.questionId) > 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void showDeleteResult(Boolean success) {
        // Skips all UI work once the activity is finishing, so no toast or refresh happens
        // then.
        if (!this.activity.isFinishing()) {
            // The list is refreshed before either toast, on success and on failure alike.
            this.activity.refresh();

            // A null result counts as failure, and hideProgress is called only on the success
            // path.
            if ((success != null) && (success)) {
                this.activity.hideProgress();
                this.activity.showToast(R.string.toast_SucceededDeletingFacebookQuestion, Toast.LENGTH_SHORT);
            } else {
                this.activity.showErrorToast(R.string.toast_FailedExecutingRequest, true);
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return deleteQuestion(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        showDeleteResult(success);
    }

}
