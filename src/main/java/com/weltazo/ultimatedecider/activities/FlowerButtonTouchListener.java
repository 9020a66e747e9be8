/*
 * Makes a wedge of the home screen's daisy image a button that opens FlowerActivity, with
 * isInFlowerArea deciding both the pressed look and the launch.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class FlowerButtonTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    FlowerButtonTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Measures from the bottom-left corner with the image height as radius and keeps points whose
     * rightward offset is no larger than the upward one. With height 200, (30, 100) is 104.4 away
     * at 16.7 degrees and hits.
     */
    private boolean isInFlowerArea(MotionEvent event) {
        int radius = this.activity.daisyImage.getHeight();
        float xLength = event.getX();
        float yLength = this.activity.daisyImage.getHeight() - event.getY();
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
                if (isInFlowerArea(event)) {
                    this.activity.daisyImage.setPressed(true);
                } else {
                    // Presses outside the wedge stay unconsumed for the view's own handling.
                    consumedEvent = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activity.daisyImage.setPressed(false);

                if (isInFlowerArea(event)) {
                    this.activity.startActivity(new Intent(this.activity, FlowerActivity.class));
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activity.daisyImage.setPressed(false);
                break;
            }
        }

        return consumedEvent;
    }
}
