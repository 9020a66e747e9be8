package com.weltazo.ultimatedecider.activities;

import com.a.c.a_2;
import com.weltazo.ultimatedecider.R;

/**
 * Listens to one petal animation. A cancelled run recalculates the flower for flowerIndex. A
 * completed run continues it and, once every petal is shown, prepares the share button.
 */
class FlowerAnimationListener implements com.a.a.b {

    final FlowerActivity activity;
    private int flowerIndex;
    boolean cancelled;
    boolean finished;

    public FlowerAnimationListener(FlowerActivity activity, int flowerIndex) {
        this.activity = activity;
        this.flowerIndex = flowerIndex;
        this.cancelled = false;
        this.finished = false;
    }

    /**
     * @Summary
     * Notifies the start of the animation.
     * @param animator The started animation.
     */
    @Override
    public void a(com.a.a.a animator) {}

    /**
     * @Summary
     * Notifies the end of the animation.
     *
     * @param animator The animation which reached its end.
     */
    @Override
    public void b(com.a.a.a animator) {
        // This is set before the activity calls below, so they already see this animation as
        // finished.
        this.finished = true;

        // This branch is taken only if c was called earlier for this listener.
        if (this.cancelled) {
            this.activity.calculateFlower(this.flowerIndex);
        } else {
            this.activity.continueFlower(this.flowerIndex);

            if (this.activity.allPetalsRevealed()) {
                this.activity.facebookButton.setBackgroundResource(R.drawable.selector_button_facebook_share);
                a_2.a(this.activity.facebookButton, 1.0f);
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
