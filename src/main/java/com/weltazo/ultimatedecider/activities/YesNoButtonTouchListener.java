/*
 * Makes a wedge of the home screen's yes/no image a button that opens YesNoActivity; isInYesNoArea
 * decides both the pressed look and the launch.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class YesNoButtonTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    YesNoButtonTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Measures from the top-right corner with the image width as radius and keeps points whose
     * downward offset is no larger than the leftward one. For width 200, (170, 20) gives offsets
     * 30 and 20 at 33.7 degrees, a hit, and (170, 60) gives 63.4 degrees, a miss.
     */
    private boolean isInYesNoArea(MotionEvent event) {
        int radius = this.activity.yesNoImage.getWidth();
        float xLength = this.activity.yesNoImage.getWidth() - event.getX();
        float yLength = event.getY();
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
                if (isInYesNoArea(event)) {
                    this.activity.yesNoImage.setPressed(true);
                } else {
                    // A press outside the wedge is returned unconsumed.
                    consumedEvent = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activity.yesNoImage.setPressed(false);

                if (isInYesNoArea(event)) {
                    this.activity.startActivity(new Intent(this.activity, YesNoActivity.class));
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activity.yesNoImage.setPressed(false);
                break;
            }
        }

        return consumedEvent;
    }
}
