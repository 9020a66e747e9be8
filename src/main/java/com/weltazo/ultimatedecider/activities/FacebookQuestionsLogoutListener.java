package com.weltazo.ultimatedecider.activities;

import android.view.View;

import com.weltazo.ultimatedecider.dialogs.LogoutDialog;

/**
 * @Summary
 * Shows the logout dialog when clicked.
 */
class FacebookQuestionsLogoutListener implements View.OnClickListener {

    /**
     * The activity supplies the fragment manager at click time, so the listener must only be
     * clicked while that activity is alive.
     */
    final FacebookQuestionsActivity activity;

    FacebookQuestionsLogoutListener(FacebookQuestionsActivity activity) {
        this.activity = activity;
    }

    /**
     * @Summary
     * Shows the logout dialog.
     * @param v View that has been clicked.
     */
    @Override
    public void onClick(View v) {
        // A null tag means this dialog cannot later be found with findFragmentByTag.
        LogoutDialog.newInstance().show(this.activity.getSupportFragmentManager(), null);
    }
}
