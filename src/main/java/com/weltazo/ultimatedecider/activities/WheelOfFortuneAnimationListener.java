package com.weltazo.ultimatedecider.activities;

import com.a.c.a_2;

/**
 * Tracks one spin at a time. Only an uncancelled end shows the result.
 */
class WheelOfFortuneAnimationListener implements com.a.a.b {

    final WheelOfFortuneActivity activity;
    boolean animating;
    boolean cancelled;

    WheelOfFortuneAnimationListener(WheelOfFortuneActivity activity) {
        this.activity = activity;
    }

    /**
     * @Summary
     * Notifies the start of the animation.
     * @param animator The started animation.
     */
    @Override
    public void a(com.a.a.a animator) {
        // Clearing cancelled on each start keeps an earlier cancel from suppressing this spin's
        // result.
        this.animating = true;
        this.cancelled = false;
    }

    /**
     * @Summary
     * Notifies the end of the animation.
     *
     * @param animator The animation which reached its end.
     */
    @Override
    public void b(com.a.a.a animator) {
        this.animating = false;

        // This branch is taken only if c was called since the last start. A cancelled spin never
        // calls showResult.
        if (this.cancelled) {
            a_2.b(this.activity.wheelImage, 0.0f);
        } else {
            this.activity.showResult();
        }
    }

    /**
     * @Summary
     * Notifies the cancellation of the animation.
     * @param animator The animation which was canceled.
     */
    @Override
    public void c(com.a.a.a animator) {
        this.cancelled = true;
    }

    /**
     * @Summary
     * Notifies the repetition of the animation.
     * @param animator The animation which was repeated.
     */
    @Override
    public void d(com.a.a.a animator) {}
}
