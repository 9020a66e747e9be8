// A stand-in for the Facebook SDK 3 class com.facebook.Session, used because the real SDK needs
// Facebook's login servers. Here opening always succeeds at once with a made-up token, permission
// requests are granted as asked, and every state change reaches the session's StatusCallbacks
// later on the main thread (never inside the call that caused it).
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions == null ? new ArrayList<String>()
					: new ArrayList<String>(permissions);
		}
	}

	private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000; // 60 days

	private static Session activeSession; // guarded by Session.class

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private Date expirationDate;

	private Session() {
	}

	/** Signs in the stand-in user with a new token; allowLoginUI makes no difference here. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		Date expiry = new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS);
		return open(UUID.randomUUID().toString(), expiry, null, callback);
	}

	/** Opens with the given token's string, expiry and permissions. */
	public static Session openActiveSessionWithAccessToken(Context context,
			AccessToken accessToken, StatusCallback callback) {
		return open(accessToken.token, accessToken.expires, accessToken.permissions, callback);
	}

	/** The active session while it is open, else null. */
	public static Session openActiveSessionFromCache(Context context) {
		Session session = getActiveSession();
		return session != null && session.isOpened() ? session : null;
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	private static Session open(String token, Date expiry, List<String> granted,
			StatusCallback callback) {
		Session session = new Session();
		synchronized (session) {
			session.accessToken = token;
			session.expirationDate = expiry;
			if (granted != null) {
				session.permissions.addAll(granted);
			}
			if (callback != null) {
				session.callbacks.add(callback);
			}
			session.state = SessionState.OPENED;
		}
		synchronized (Session.class) {
			activeSession = session;
		}
		session.notifyCallbacks(SessionState.OPENED);
		return session;
	}

	public synchronized boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	/** Null once closed. */
	public synchronized String getAccessToken() {
		return accessToken;
	}

	public synchronized Date getExpirationDate() {
		return expirationDate;
	}

	/** A snapshot of the granted permissions; empty, never null. */
	public synchronized List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public synchronized void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public synchronized void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** No login or permission screen is ever started, so there is nothing to finish. */
	public boolean onActivityResult(Activity currentActivity, int requestCode,
			int resultCode, Intent data) {
		return false;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	public void requestNewReadPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	private void grant(NewPermissionsRequest request) {
		synchronized (this) {
			if (!isOpened()) {
				throw new UnsupportedOperationException(
						"Session: new permissions can only be requested on an open session");
			}
			for (String permission : request.permissions) {
				if (!permissions.contains(permission)) {
					permissions.add(permission);
				}
			}
			state = SessionState.OPENED_TOKEN_UPDATED;
		}
		notifyCallbacks(SessionState.OPENED_TOKEN_UPDATED);
	}

	/** Closes the session and forgets its token; safe from any thread. */
	public void closeAndClearTokenInformation() {
		synchronized (this) {
			if (state == SessionState.CLOSED) {
				return;
			}
			state = SessionState.CLOSED;
			accessToken = null;
			expirationDate = null;
			permissions.clear();
		}
		notifyCallbacks(SessionState.CLOSED);
	}

	/** Tells the callbacks on the main thread; a copy is iterated because they remove themselves. */
	private void notifyCallbacks(final SessionState newState) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<StatusCallback> copy;
				synchronized (Session.this) {
					copy = new ArrayList<StatusCallback>(callbacks);
				}
				for (StatusCallback callback : copy) {
					callback.call(Session.this, newState, null);
				}
			}
		});
	}
}
