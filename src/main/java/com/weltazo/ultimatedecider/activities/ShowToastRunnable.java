/*
 * Builds and shows a toast from the stored message and duration, placed at the bottom centre with
 * a bottom offset of 10 dp.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.Gravity;
import android.widget.Toast;

import com.weltazo.ultimatedecider.util.DisplayUnits;

class ShowToastRunnable implements Runnable {

    final DecisionBaseActivity activity;
    private final String message;
    private final int duration;

    ShowToastRunnable(DecisionBaseActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // 10 dp is converted to pixels so the gap above the bottom edge has the same physical size
        // at any screen density.
        int margin = (int) DisplayUnits.dpToPixels(this.activity, 10.0f);
        Toast toast = Toast.makeText(this.activity, this.message, this.duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, margin);
        toast.show();
    }
}
