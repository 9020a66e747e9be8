/*
 * Plays the die roll one frame per completed animator run. Each uncancelled end advances
 * frameIndex and calls animateDie until the roll animation's frame count is reached, then calls
 * showResult. After a cancel, the end callback only resets the die's vertical translation.
 */
package com.weltazo.ultimatedecider.activities;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

class DieTossAnimationListener implements Animator.AnimatorListener {
	final DieTossActivity activity;
	
	int frameIndex;
	boolean cancelled;
	
	public DieTossAnimationListener(DieTossActivity activity) {
		this.activity = activity;
		
		frameIndex = 0;
		cancelled = false;
	}
	
	/**
	 * True once frameIndex has moved past the final frame: with 6 frames, at frameIndex 6.
	 */
	final boolean isLastFrame() {
		return frameIndex >= activity.rollAnimation.getNumberOfFrames();
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (cancelled) {
			ViewHelper.setTranslationY(activity.dieImage, 0f);
		} else {
			frameIndex++;
			
			if (isLastFrame()) {
				activity.showResult();
			} else {
				activity.animateDie();
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
