/*
 * Turns a fling over the wheel into a spin request. The dominant axis of travel and the half of
 * the wheel where the finger started pick the direction, distance and speed pick a strength from 1
 * to 5, and both go to the activity's startSpin.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.weltazo.ultimatedecider.util.DisplayUnits;

class WheelOfFortuneGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelOfFortuneActivity activity;

    WheelOfFortuneGestureListener(WheelOfFortuneActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true makes the detector report the down as handled, which keeps the rest of the
     * gesture, and so the fling, coming to this listener.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean clockwise;
        int level;
        // Thresholds are given in dp and converted to pixels so they match the pixel coordinates
        // and pixels-per-second velocities of the events.
        final float lvl1_diff = DisplayUnits.dpToPixels(this.activity, 75.0f);
        final float lvl2_diff = DisplayUnits.dpToPixels(this.activity, 100.0f);
        final float lvl3_diff = DisplayUnits.dpToPixels(this.activity, 125.0f);
        final float lvl4_diff = DisplayUnits.dpToPixels(this.activity, 150.0f);
        final float lvl1_vel = DisplayUnits.dpToPixels(this.activity, 1000.0f);
        final float lvl2_vel = DisplayUnits.dpToPixels(this.activity, 1500.0f);
        final float lvl3_vel = DisplayUnits.dpToPixels(this.activity, 2000.0f);
        final float lvl4_vel = DisplayUnits.dpToPixels(this.activity, 2500.0f);

        float xy_diff = Math.abs(e1.getX() - e2.getX());
        float xy_vel = Math.abs(velocityX);
        float yx_diff = Math.abs(e1.getY() - e2.getY());
        float yx_vel = Math.abs(velocityY);

        // Whichever axis the finger travelled further along decides the case; equal travel counts
        // as vertical.
        if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) { // horizontal
            // Above the wheel's middle a rightward fling is clockwise and below it a leftward one,
            // matching how the rim moves under the finger.
            if (e1.getY() < (this.activity.wheelImage.getHeight() / 2)) {
                clockwise = (e1.getX() < e2.getX());
            } else {
                clockwise = (e1.getX() > e2.getX());
            }

            // Each level needs both distance and speed at or above its thresholds, so the weaker
            // of the two sets the level. For example, 130 dp at 1800 dp/s passes 75/1000 and
            // 100/1500 but fails the 2000 speed, giving level 3.
            if ((xy_diff < lvl1_diff) || (xy_vel < lvl1_vel)) {
                level = 1;
            } else if ((xy_diff < lvl2_diff) || (xy_vel < lvl2_vel)) {
                level = 2;
            } else if ((xy_diff < lvl3_diff) || (xy_vel < lvl3_vel)) {
                level = 3;
            } else if ((xy_diff < lvl4_diff) || (xy_vel < lvl4_vel)) {
                level = 4;
            } else {
                level = 5;
            }
        } else { // vertical
            if (e1.getX() < (this.activity.wheelImage.getWidth() / 2)) {
                clockwise = (e1.getY() > e2.getY());
            } else {
                clockwise = (e1.getY() < e2.getY());
            }

            if ((yx_diff < lvl1_diff) || (yx_vel < lvl1_vel)) {
                level = 1;
            } else if ((yx_diff < lvl2_diff) || (yx_vel < lvl2_vel)) {
                level = 2;
            } else if ((yx_diff < lvl3_diff) || (yx_vel < lvl3_vel)) {
                level = 3;
            } else if ((yx_diff < lvl4_diff) || (yx_vel < lvl4_vel)) {
                level = 4;
            } else {
                level = 5;
            }
        }

        this.activity.startSpin(clockwise, level);
        return true;
    }
}
