/*
 * Makes a wedge of the home screen's dice image a button for DieTossActivity, checked with
 * isInDieTossArea on press and again on release.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class DieTossButtonTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    DieTossButtonTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Measures from the bottom-right corner with the image height as radius, and atan2 takes the
     * horizontal offset first, so it keeps points whose leftward offset is at most the upward one.
     * In a 200 by 200 image, (180, 150) gives 20 and 50 at 21.8 degrees, a hit.
     */
    private boolean isInDieTossArea(MotionEvent event) {
        int radius = this.activity.diceImage.getHeight();
        float xLength = this.activity.diceImage.getWidth() - event.getX();
        float yLength = this.activity.diceImage.getHeight() - event.getY();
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
                if (isInDieTossArea(event)) {
                    this.activity.diceImage.setPressed(true);
                } else {
                    consumedEvent = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activity.diceImage.setPressed(false);

                // A release outside the wedge only clears the pressed look.
                if (isInDieTossArea(event)) {
                    this.activity.startActivity(new Intent(this.activity, DieTossActivity.class));
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activity.diceImage.setPressed(false);
                break;
            }
            // Moves and any other actions are returned unconsumed.
            default: {
                consumedEvent = false;
                break;
            }
        }

        return consumedEvent;
    }
}
