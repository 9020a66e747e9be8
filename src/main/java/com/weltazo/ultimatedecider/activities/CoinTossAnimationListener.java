/*
 * Animates a coin toss one frame per animator run. Each run that ends without being cancelled
 * advances frameIndex, then either asks the activity to animate the next frame or to show the
 * result. The result is shown once frameIndex reaches the frame count of the heads or tails
 * animation that matches the chosen result. A cancel only sets a flag, so the end callback that
 * follows it puts the coin image's vertical translation back to zero and does not advance.
 */
package com.weltazo.ultimatedecider.activities;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.weltazo.ultimatedecider.util.CoinSide;

class CoinTossAnimationListener implements Animator.AnimatorListener {
	final CoinTossActivity activity;
	
	int frameIndex;
	boolean cancelled;
	
	public CoinTossAnimationListener(CoinTossActivity activity) {
		this.activity = activity;
		
		frameIndex = 0;
		cancelled = false;
	}
	
	/**
	 * True when frameIndex is the last index of the animation for the result, for example 9 of 10
	 * frames. It stays true when the result is neither Heads nor Tails.
	 */
	final boolean isLastFrame() {
		boolean isLastFrame = true;
		
		if (activity.result == CoinSide.Heads) {
			isLastFrame &= frameIndex == activity.headsAnimation.getNumberOfFrames() - 1;
		} else if (activity.result == CoinSide.Tails) {
			isLastFrame &= frameIndex == activity.tailsAnimation.getNumberOfFrames() - 1;
		}
		
		return isLastFrame;
	}
	
	/**
	 * Becomes true once frameIndex has passed the last frame: with 10 frames, at frameIndex 10. It
	 * is also true when no result is set.
	 */
	final boolean hasFinished() {
		boolean finished = true;
		
		if (activity.result == CoinSide.Heads) {
			finished = frameIndex >= activity.headsAnimation.getNumberOfFrames();
		} else if (activity.result == CoinSide.Tails) {
			finished = frameIndex >= activity.tailsAnimation.getNumberOfFrames();
		}
		
		return finished;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// An Animator calls onAnimationEnd after onAnimationCancel as well, so this flag keeps a
		// cancelled run from starting another frame.
		if (cancelled) {
			ViewHelper.setTranslationY(activity.coinImage, 0f);
		} else {
			frameIndex++;
			
			if (hasFinished()) {
				activity.showResult();
			} else {
				activity.animateCoin();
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
