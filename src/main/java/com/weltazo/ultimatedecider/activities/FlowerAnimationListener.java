package com.weltazo.ultimatedecider.activities;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.weltazo.ultimatedecider.R;

/**
 * Listens to one petal animation. A cancelled run resets the petal at petalIndex. A completed
 * run places it and, once every petal is shown, prepares the share button.
 */
class FlowerAnimationListener implements Animator.AnimatorListener {

    final FlowerActivity activity;
    private int petalIndex;
    boolean cancelled;
    boolean finished;

    public FlowerAnimationListener(FlowerActivity activity, int petalIndex) {
        this.activity = activity;
        this.petalIndex = petalIndex;
        this.cancelled = false;
        this.finished = false;
    }

    /**
     * @Summary
     * Notifies the start of the animation.
     * @param animator The started animation.
     */
    @Override
    public void onAnimationStart(Animator animator) {}

    /**
     * @Summary
     * Notifies the end of the animation.
     *
     * @param animator The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // This is set before the activity calls below, so they already see this animation as
        // finished.
        this.finished = true;

        // This branch is taken only if onAnimationCancel ran earlier for this listener.
        if (this.cancelled) {
            this.activity.resetPetal(this.petalIndex);
        } else {
            this.activity.placePetal(this.petalIndex);

            if (this.activity.allPetalsRevealed()) {
                this.activity.facebookButton.setBackgroundResource(R.drawable.selector_button_facebook_share);
                ViewHelper.setAlpha(this.activity.facebookButton, 1.0f);
                this.activity.runWhenLaidOut();
            }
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
