/*
 * Makes a wedge of the home screen's wheel image a button that opens WheelOfFortuneActivity,
 * testing with isInWheelArea both when pressed and when released.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class WheelOfFortuneButtonTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    WheelOfFortuneButtonTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Measures from the bottom-left corner with the image width as radius and keeps points whose
     * upward offset is no larger than the rightward one. With a 200 by 200 image, (150, 180) gives
     * 7.6 degrees, a hit, and (30, 100) gives 73.3 degrees, a miss.
     */
    private boolean isInWheelArea(MotionEvent event) {
        int radius = this.activity.wheelImage.getWidth();
        float xLength = event.getX();
        float yLength = this.activity.wheelImage.getHeight() - event.getY();
        double dist = Math.hypot(xLength, yLength);

        if (dist > radius) {
            return false;
        } else {
            double angle = Math.toDegrees(Math.atan2(yLength, xLength));
            return (angle <= 45.0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumedEvent = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isInWheelArea(event)) {
                    this.activity.wheelImage.setPressed(true);
                } else {
                    consumedEvent = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activity.wheelImage.setPressed(false);

                // Opening needs the release point itself to lie inside the wedge.
                if (isInWheelArea(event)) {
                    this.activity.startActivity(new Intent(this.activity, WheelOfFortuneActivity.class));
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activity.wheelImage.setPressed(false);
                break;
            }
        }

        return consumedEvent;
    }
}
