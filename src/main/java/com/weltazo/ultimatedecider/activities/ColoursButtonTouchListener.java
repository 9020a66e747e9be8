/*
 * Makes a wedge of the home screen's colours image a button for ColoursActivity: a press inside it
 * sets the pressed look, and a release inside it starts the activity.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ColoursButtonTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    ColoursButtonTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Offsets are measured back from the bottom-right corner, and the wedge keeps points whose
     * upward offset is no larger than the leftward one. With a 200 by 200 image, (150, 180) gives
     * offsets 50 and 20 at 21.8 degrees, a hit, while (180, 150) gives 68.2 degrees, a miss.
     */
    private boolean isInColoursArea(MotionEvent event) {
        int radius = this.activity.coloursImage.getWidth();
        float xLength = this.activity.coloursImage.getWidth() - event.getX();
        float yLength = this.activity.coloursImage.getHeight() - event.getY();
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
                if (isInColoursArea(event)) {
                    this.activity.coloursImage.setPressed(true);
                } else {
                    consumedEvent = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activity.coloursImage.setPressed(false);

                // Dragging out of the wedge before lifting drops the press without opening
                // anything.
                if (isInColoursArea(event)) {
                    this.activity.startActivity(new Intent(this.activity, ColoursActivity.class));
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activity.coloursImage.setPressed(false);
                break;
            }
        }

        return consumedEvent;
    }
}
