// A stand-in for the Facebook SDK 3 class com.facebook.Request, used because the real SDK needs
// Facebook's Graph servers. executeAsync() answers from the process's InMemoryGraph instead, by
// calling the callback later on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	/** Null parameters mean none and a null method means GET; the parameters are copied. */
	public Request(Session session, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	/** Returns at once; the answer reaches the callback on the main thread. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Response response = InMemoryGraph.answer(session, graphPath, parameters,
						httpMethod);
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}
}
