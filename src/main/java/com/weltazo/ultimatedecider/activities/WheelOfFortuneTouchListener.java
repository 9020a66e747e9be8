/*
 * Shows frameActiveImage while a finger is down on the wheel and hides it on release or cancel,
 * then passes every event to the activity's gestureDetector, whose answer decides whether the
 * event is consumed.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.MotionEvent;
import android.view.View;

class WheelOfFortuneTouchListener implements View.OnTouchListener {

    final WheelOfFortuneActivity activity;

    WheelOfFortuneTouchListener(WheelOfFortuneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumedEvent = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.activity.frameActiveImage.setVisibility(View.VISIBLE);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                this.activity.frameActiveImage.setVisibility(View.INVISIBLE);
                break;
            }
        }

        // Until gestureDetector is set, events still toggle the frame but are left unconsumed.
        if (this.activity.gestureDetector != null) {
            consumedEvent = this.activity.gestureDetector.onTouchEvent(event);
        }

        return consumedEvent;
    }

}
