/*
 * Messages that arrive before setCallback, or after the callback has been garbage collected, are
 * dropped. Each setCallback call replaces the previous target.
 */
package com.weltazo.ultimatedecider.util;

import android.os.Handler;
import android.os.Message;

import com.weltazo.ultimatedecider.callbacks.MessageCallback;

import java.lang.ref.WeakReference;

/*
	Utility Handler that forwards each Android Message to a weakly held MessageCallback.
 */

public class CallbackHandler extends Handler
{
	private WeakReference<MessageCallback> callback;

	public void setCallback(MessageCallback c)
	{
		callback = new WeakReference<MessageCallback>(c);
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (callback != null)
		{
			// The reference is read once into a local, so the null check and the call see the same
			// object.
			MessageCallback c = callback.get();
			if (c != null)
			{
				c.onMessage(msg);
			}
		}
	}
}
