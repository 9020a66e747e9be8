package com.weltazo.ultimatedecider.activities;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Tracks one spin at a time. Only an uncancelled end shows the result.
 */
class WheelOfFortuneAnimationListener implements Animator.AnimatorListener {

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
    public void onAnimationStart(Animator animator) {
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
    public void onAnimationEnd(Animator animator) {
        this.animating = false;

        // This branch is taken only if onAnimationCancel ran since the last start. A cancelled
        // spin never calls showResult.
        if (this.cancelled) {
            ViewHelper.setRotation(this.activity.wheelImage, 0.0f);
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
    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    /**
     * @Summary
     * Notifies the repetition of the animation.
     * @param animator The animation which was repeated.
     */
    @Override
    public void onAnimationRepeat(Animator animator) {}
}
