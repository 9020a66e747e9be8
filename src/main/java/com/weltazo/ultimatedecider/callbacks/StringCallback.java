package com.weltazo.ultimatedecider.callbacks;

/*
	Simple Java interface that passes back a single String parameter.
 */

public interface StringCallback
{
	/**
	 * Delivers one String result to whoever registered this callback.
	 */
	public void onResult(String anything);
}
