package com.weltazo.ultimatedecider.callbacks;

/*
	Simple Java interface that passes back three events - onStart, onStop and onReset.
 */

public interface ActionCallback
{
	/**
	 * Implementers receive all three events; nothing here fixes the order they arrive in.
	 */
	public void onStart();
	public void onStop();
	public void onReset();
}
