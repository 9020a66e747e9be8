package com.weltazo.ultimatedecider.activities;

import android.view.View;

/**
 * @summary
 * Clears the text of the option field at the given index.
 */
class ClearFieldClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    private final int index;

    ClearFieldClickListener(SettingsActivity activity, int index) {
        this.activity = activity;
        // index must be a valid position in optionInputs whenever a click arrives, or onClick
        // throws ArrayIndexOutOfBoundsException.
        this.index = index;
    }

    /**
     * @summary
     * Clears the text of the option field at the given index.
     */
    @Override
    public void onClick(View v) {
        this.activity.optionInputs[this.index].setText("");
    }
}
