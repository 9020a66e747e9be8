/*
 * Packs the cancellation of the activity's shared progressDialog into a Runnable; progressDialog
 * must be non-null when run executes.
 */
package com.weltazo.ultimatedecider.activities;

class HideProgressRunnable implements Runnable {

    final DecisionBaseActivity activity;

    HideProgressRunnable(DecisionBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * @Summary
     * Cancels the progress dialog.
     */
    @Override
    public void run() {
        this.activity.progressDialog.cancel();
    }
}
