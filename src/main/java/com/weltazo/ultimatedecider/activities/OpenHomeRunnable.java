/*
 * Wraps the intro activity's startActivityAndFinish(HomeActivity.class) call in a Runnable for
 * code that expects one.
 */
package com.weltazo.ultimatedecider.activities;

class OpenHomeRunnable implements Runnable {

    final IntroActivity activity;

    OpenHomeRunnable(IntroActivity activity) {
        this.activity = activity;
    }

    /**
     * @Summary
     * Launches the home activity.
     */
    @Override
    public void run() {
        this.activity.startActivityAndFinish(HomeActivity.class);
    }
}
