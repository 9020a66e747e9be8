package com.weltazo.ultimatedecider.activities;

import com.a.c.a_2;
import com.weltazo.ultimatedecider.util.CoinSide;

/**
 * Steps through one flip's frames. cancelled is never cleared, so each flip needs a new listener.
 */
class CoinTossAnimationListener implements com.a.a.b {
	final CoinTossActivity activity;
	
	int frameIndex;
	boolean cancelled;
	
	public CoinTossAnimationListener(CoinTossActivity activity) {
		this.activity = activity;
		
		frameIndex = 0;
		cancelled = false;
	}
	
	/**
	 * True on the final frame of the current side's animation. It is also true if result is
	 * neither Heads nor Tails.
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
	 * Finished once frameIndex passes the last frame. Example: 12 frames finish at index 12.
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
	public void a(com.a.a.a animation) {
	}

	@Override
	public void b(com.a.a.a animation) {
		// A cancelled run stops here without advancing frames.
		if (cancelled) {
			a_2.f(activity.coinImage, 0f);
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
	public void c(com.a.a.a animation) {
		cancelled = true;
	}

	@Override
	public void d(com.a.a.a animation) {
	}
}
