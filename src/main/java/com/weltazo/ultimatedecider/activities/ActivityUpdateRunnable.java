/*
 * Adapts the activity's updateActivity call to the Runnable interface, so running it refreshes the
 * stored activity.
 */
package com.weltazo.ultimatedecider.activities;

class ActivityUpdateRunnable implements Runnable {

    final DecisionBaseActivity activity;

    ActivityUpdateRunnable(DecisionBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * @Summary
     * Updates the activity.
     */
    @Override
    public void run() {
        this.activity.updateActivity();
    }
}
