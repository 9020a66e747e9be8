package com.weltazo.ultimatedecider.callbacks;

import android.os.Message;

/*
	Simple Java interface that passes back an Android Message parameter.
 */

public interface MessageCallback
{
	/**
	 * CallbackHandler calls this for each message, on the thread of that handler's Looper.
	 */
	public void onMessage(Message msg);
}
