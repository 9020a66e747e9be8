/*
 * Makes a wedge of the home screen's coin image act as a button that opens CoinTossActivity;
 * isInCoinTossArea gates both the press and the launch, and the pressed look is cleared on any
 * release or cancel.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class CoinTossButtonTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    CoinTossButtonTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The hit test measures from the view's top-left corner: a point must be within one image
     * width of it and have y <= x. For width 200, (100, 50) lies 111.8 away at 26.6 degrees and
     * hits, while (50, 100) at 63.4 degrees misses.
     */
    private boolean isInCoinTossArea(MotionEvent event) {
        int radius = this.activity.coinImage.getWidth();
        float xLength = event.getX();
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
                if (isInCoinTossArea(event)) {
                    this.activity.coinImage.setPressed(true);
                } else {
                    // A stray press is left unconsumed so the view's own touch handling can take
                    // it.
                    consumedEvent = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activity.coinImage.setPressed(false);

                if (isInCoinTossArea(event)) {
                    this.activity.startActivity(new Intent(this.activity, CoinTossActivity.class));
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activity.coinImage.setPressed(false);
                break;
            }
        }

        return consumedEvent;
    }
}
