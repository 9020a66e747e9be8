package com.weltazo.ultimatedecider.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Summary
 * Selects the touched option on press and resumes toggling on release.
 */
class YesNoOptionTouchListener implements View.OnTouchListener {

    final YesNoActivity activity;
    private final int index;

    YesNoOptionTouchListener(YesNoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * @Summary
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *        the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumedEvent = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Pending toggles are cancelled before currentOption changes, so a queued toggle
                // cannot overwrite the touched choice.
                this.activity.cancelPendingToggles();
                // currentOption must be set before toggleOptionImages, so that the images show the
                // touched option.
                this.activity.currentOption = this.index;
                this.activity.toggleOptionImages();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A release, or a cancel by the system, restarts toggling. Move falls to default
                // and is not consumed.
                this.activity.startToggling();
                break;
            }
            default: {
                consumedEvent = false;
            }
        }

        return consumedEvent;
    }
}
