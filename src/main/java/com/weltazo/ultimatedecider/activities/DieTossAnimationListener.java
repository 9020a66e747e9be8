package com.weltazo.ultimatedecider.activities;

import com.a.c.a_2;

/**
 * Steps through one roll's frames. cancelled is never cleared, so each roll needs a new listener.
 */
class DieTossAnimationListener implements com.a.a.b {
	final DieTossActivity activity;
	
	int frameIndex;
	boolean cancelled;
	
	public DieTossAnimationListener(DieTossActivity activity) {
		this.activity = activity;
		
		frameIndex = 0;
		cancelled = false;
	}
	
	/**
	 * True only after every frame has been passed. Example: with 10 frames it becomes true at
	 * index 10.
	 */
	final boolean isLastFrame() {
		return frameIndex >= activity.rollAnimation.getNumberOfFrames();
	}
	
	@Override
	public void a(com.a.a.a animation) {
	}

	@Override
	public void b(com.a.a.a animation) {
		if (cancelled) {
			a_2.f(activity.dieImage, 0f);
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
	public void c(com.a.a.a animation) {
		cancelled = true;
	}

	@Override
	public void d(com.a.a.a animation) {
	}
}
