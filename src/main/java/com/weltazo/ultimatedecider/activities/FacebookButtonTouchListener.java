/*
 * Makes a downward cone of the home screen's Facebook image a button that opens
 * FacebookQuestionsActivity, tested with isInFacebookArea on press and on release.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class FacebookButtonTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    FacebookButtonTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Measures from the middle of the top edge, taking the sideways offset as an absolute value. A
     * point hits when it is within one image height and no further sideways than down, that is,
     * within 45 degrees of straight down.
     */
    private boolean isInFacebookArea(MotionEvent event) {
        int radius = this.activity.facebookImage.getHeight();
        float xLength;
        float yLength = event.getY();

        // The half width uses integer division, so an odd width rounds the centre down. With width
        // 200 and height 150, (120, 100) gives 20 and 100 at 11.3 degrees, a hit, and (190, 50)
        // gives 60.9 degrees, a miss.
        if (event.getX() < (this.activity.facebookImage.getWidth() / 2)) {
            xLength = (this.activity.facebookImage.getWidth() / 2) - event.getX();
        } else {
            xLength = event.getX() - (this.activity.facebookImage.getWidth() / 2);
        }

        double dist = Math.hypot(xLength, yLength);

        if (dist > radius) {
            return false;
        } else {
            double angle = Math.toDegrees(Math.atan2(xLength, yLength));
            return (angle <= 45.0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumedEvent = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isInFacebookArea(event)) {
                    this.activity.facebookImage.setPressed(true);
                } else {
                    consumedEvent = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activity.facebookImage.setPressed(false);

                if (isInFacebookArea(event)) {
                    this.activity.startActivity(new Intent(this.activity, FacebookQuestionsActivity.class));
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activity.facebookImage.setPressed(false);
                break;
            }
        }

        return consumedEvent;
    }
}
