package com.weltazo.ultimatedecider.activities;

import android.view.View;

/**
 * @summary
 * Saves settings when clicking the save button.
 */
class SettingsClickListener implements View.OnClickListener {

    /**
     * Holds no state of its own; all saving logic stays in SettingsActivity.saveSettings.
     */
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * @summary
     * Saves settings when clicking the save button.
     */
    @Override
    public void onClick(View v) {
        this.activity.saveSettings();
    }
}
