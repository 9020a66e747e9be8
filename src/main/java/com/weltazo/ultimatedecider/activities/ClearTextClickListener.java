package com.weltazo.ultimatedecider.activities;

import android.view.View;

/**
 * @summary
 * Clears the text of the question field.
 */
class ClearTextClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    ClearTextClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * @summary
     * Clears the text of the question field.
     */
    @Override
    public void onClick(View v) {
        // Only the question field is cleared; option fields use ClearFieldClickListener.
        this.activity.questionInput.setText("");
    }
}
