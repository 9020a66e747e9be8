package com.weltazo.ultimatedecider.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Summary
 * Handles touches on the flower, pressing the petal under the finger and revealing it on release.
 */
class FlowerTouchListener implements View.OnTouchListener {

    final FlowerActivity activity;

    FlowerTouchListener(FlowerActivity activity) {
        this.activity = activity;
    }

    /**
     * @Summary
     * Determines if the user is touching the upper left quadrant of the outer circle.
     * @param event Motion event from the UI thread.
     * @return True if the touch is in the upper left quadrant or false if not.
     */
    private boolean isInUpperLeft(MotionEvent event) {
        return ((event.getX() <= (this.activity.circleOuter.getWidth() / 2)) && (event.getY() <= (this.activity.circleOuter.getHeight() / 2)));
    }

    /**
     * @Summary
     * Determines if the user is touching the upper right quadrant of the outer circle.
     * @param event Motion event from the UI thread.
     * @return True if the touch is in the upper right quadrant or false if not.
     */
    private boolean isInUpperRight(MotionEvent event) {
        return ((event.getX() >= (this.activity.circleOuter.getWidth() / 2)) && (event.getY() <= (this.activity.circleOuter.getHeight() / 2)));
    }

    /**
     * @Summary
     * Determines if the user is touching the lower left quadrant of the outer circle.
     * @param event Motion event from the UI thread.
     * @return True if the touch is in the lower left quadrant or false if not.
     */
    private boolean isInLowerLeft(MotionEvent event) {
        return ((event.getX() <= (this.activity.circleOuter.getWidth() / 2)) && (event.getY() >= (this.activity.circleOuter.getHeight() / 2)));
    }

    /**
     * @Summary
     * Determines if the user is touching the lower right quadrant of the outer circle.
     * @param event Motion event from the UI thread.
     * @return True if the touch is in the lower right quadrant or false if not.
     */
    private boolean isInLowerRight(MotionEvent event) {
        return ((event.getX() >= (this.activity.circleOuter.getWidth() / 2)) && (event.getY() >= (this.activity.circleOuter.getHeight() / 2)));
    }

    /**
     * @Summary
     * Determines the sector (or petal) that the user is touching on the flower.
     * @return Index of the touched petal or -1 if the touch is outside the flower.
     */
    private int getSectorAt(MotionEvent event) {
        int result = -1;
        // The radius comes from the width alone, so the hit area is round only while circleOuter
        // is square. A touch exactly on the rim (dist equal to radius) still counts. Coordinates
        // must share circleOuter's origin.
        int radius = this.activity.circleOuter.getWidth() / 2;

        // Each quadrant is split into sectors at 15, 45 and 75 degrees.

        if (this.isInUpperLeft(event)) { // Upper Left
            // Offsets point toward the centre, so both are non-negative.
            float xLength = (this.activity.circleOuter.getWidth() / 2) - event.getX();
            float yLength = (this.activity.circleOuter.getHeight() / 2) - event.getY();
            double dist = Math.hypot(xLength, yLength);

            if (dist > radius) {
                result = -1;
            } else {
                // atan2(y, x) measures up from the horizontal: 0 degrees is the left side (petal
                // 9) and 90 is the top (petal 0). Exactly at the centre atan2(0, 0) is 0, which
                // gives 9. Example: 10 px left and 100 px above gives about 84.3 degrees, so petal
                // 0.
                double angle = Math.toDegrees(Math.atan2(yLength, xLength));
                if (angle <= 15.0) {
                    result = 9;
                } else if (angle <= 45.0) {
                    result = 10;
                } else if (angle <= 75.0) {
                    result = 11;
                } else {
                    result = 0;
                }
            }
        } else if (this.isInUpperRight(event)) { // Upper Right
            float xLength = event.getX() - (this.activity.circleOuter.getWidth() / 2);
            float yLength = (this.activity.circleOuter.getHeight() / 2) - event.getY();
            double dist = Math.hypot(xLength, yLength);

            if (dist > radius) {
                result = -1;
            } else {
                // Here the angle is measured from the vertical, so numbering keeps running
                // clockwise: 0 near the top through 3 near the right.
                double angle = Math.toDegrees(Math.atan2(xLength, yLength));
                if (angle <= 15.0) {
                    result = 0;
                } else if (angle <= 45.0) {
                    result = 1;
                } else if (angle <= 75.0) {
                    result = 2;
                } else {
                    result = 3;
                }
            }
        } else if (this.isInLowerRight(event)) { // Lower Right
            float xLength = event.getX() - (this.activity.circleOuter.getWidth() / 2);
            float yLength = event.getY() - (this.activity.circleOuter.getHeight() / 2);
            double dist = Math.hypot(xLength, yLength);

            if (dist > radius) {
                result = -1;
            } else {
                // Measured from the horizontal again: 3 near the right through 6 near the bottom.
                double angle = Math.toDegrees(Math.atan2(yLength, xLength));
                if (angle <= 15.0) {
                    result = 3;
                } else if (angle <= 45.0) {
                    result = 4;
                } else if (angle <= 75.0) {
                    result = 5;
                } else {
                    result = 6;
                }
            }
        } else if (this.isInLowerLeft(event)) { // Lower Left
            float xLength = (this.activity.circleOuter.getWidth() / 2) - event.getX();
            float yLength = event.getY() - (this.activity.circleOuter.getHeight() / 2);
            double dist = Math.hypot(xLength, yLength);

            if (dist > radius) {
                result = -1;
            } else {
                // Measured from the vertical: 6 near the bottom through 9 near the left. Petals 0,
                // 3, 6 and 9 each span a quadrant border, giving twelve 30-degree petals numbered
                // clockwise from the top.
                double angle = Math.toDegrees(Math.atan2(xLength, yLength));
                if (angle <= 15.0) {
                    result = 6;
                } else if (angle <= 45.0) {
                    result = 7;
                } else if (angle <= 75.0) {
                    result = 8;
                } else {
                    result = 9;
                }
            }
        }

        return result;
    }

    /**
     * @Summary
     * Invoked when a touch event is dispatched to this view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *        the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumedEvent = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // When more than one petal is pressed, the highest index wins.
                int selectedIndex = -1;

                for (int p = 0; p < this.activity.petals.length; p++) {
                    if (this.activity.petals[p].isPressed()) {
                        selectedIndex = p;
                    }
                }

                if (selectedIndex != -1) {
                    this.activity.petals[selectedIndex].setPressed(false);

                    // A cancelled gesture only releases the petal; it neither reveals nor resets.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        consumedEvent = true;
                        break;
                    }

                    // Tapping a hidden petal reveals it. Tapping a revealed one resets the flower
                    // only when every petal is shown and facebookButton is visible. Otherwise
                    // nothing happens.
                    if (!this.activity.petalRevealed[selectedIndex]) {
                        this.activity.animatePetal(selectedIndex);
                    } else {
                        if ((this.activity.facebookButton.getVisibility() == View.VISIBLE) && (this.activity.allPetalsRevealed())) {
                            this.activity.resetFlower();
                        }
                    }

                    consumedEvent = true;
                }

                break;
            }

            case MotionEvent.ACTION_DOWN: {
                // The petal is chosen on down only. Moves are ignored, so a release anywhere acts
                // on the petal pressed here.
                int selectedSector = this.getSectorAt(event);

                if (selectedSector != -1) {
                    // Clearing every petal first keeps at most one pressed, which the up handler
                    // relies on.
                    for (int s = 0; s < this.activity.petals.length; s++) {
                        this.activity.petals[s].setPressed(false);
                    }
                    this.activity.petals[selectedSector].setPressed(true);
                    consumedEvent = true;
                }

                break;
            }
        }

        return consumedEvent;
    }
}
