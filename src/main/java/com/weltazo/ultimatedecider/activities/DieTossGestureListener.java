/*
 * Turns an upward fling into a die roll. onDown returns true so the detector keeps following the
 * gesture. onFling starts the roll only when the fling ends higher on the screen than it began.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DieTossGestureListener extends GestureDetector.SimpleOnGestureListener {
	final DieTossActivity activity;
	
	DieTossGestureListener(DieTossActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean handled = false;
		
		if (e2.getY() < e1.getY()) {
			activity.startRoll();
			handled = true;
		}
		
		return handled;
	}
}
