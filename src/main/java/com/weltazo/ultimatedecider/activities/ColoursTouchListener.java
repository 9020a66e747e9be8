/*
 * Lets a touch on one colour override the activity's automatic cycling. Pressing stops the timers
 * and moves the highlight from the previously highlighted colour to this listener's colour.
 * Releasing, or a system cancel, starts cycling again.
 */
package com.weltazo.ultimatedecider.activities;

import android.view.MotionEvent;
import android.view.View;

import com.weltazo.ultimatedecider.util.Colour;

class ColoursTouchListener implements View.OnTouchListener {
	final ColoursActivity activity;
	private final int colourIndex;
	
	ColoursTouchListener(ColoursActivity activity, int colourIndex) {
		this.activity = activity;
		this.colourIndex = colourIndex;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.cancelTimers();
				
				// The old highlight must be set to inactive before highlightIndex is overwritten.
				// colourIndex must be a valid index into both colourImages and Colour.values().
				activity.colourImages[activity.highlightIndex].setImageResource(Colour.values()[activity.highlightIndex].getInactiveRes());
				activity.highlightIndex = colourIndex;
				activity.colourImages[activity.highlightIndex].setImageResource(Colour.values()[activity.highlightIndex].getActiveRes());
				
				break;
				
			// Release, or a cancel by the system, restarts cycling. Other actions are left unhandled.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activity.startCycling();
				
				break;
				
			default:
				handled = false;
				
				break;
		}
		
		return handled;
	}
}
