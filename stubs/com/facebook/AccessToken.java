// A stand-in for the Facebook SDK 3 class com.facebook.AccessToken, used because the real SDK needs
// Facebook's login servers. Here it only carries a token string, its expiry and its permissions
// into Session.openActiveSessionWithAccessToken.
package com.facebook;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AccessToken {
	final String token;
	final Date expires;
	final List<String> permissions;

	private AccessToken(String token, Date expires, List<String> permissions) {
		this.token = token;
		this.expires = expires;
		this.permissions = permissions == null ? new ArrayList<String>()
				: new ArrayList<String>(permissions);
	}

	/**
	 * lastRefreshTime and source are accepted and ignored; null permissions mean none.
	 */
	public static AccessToken createFromExistingAccessToken(String accessToken,
			Date expirationTime, Date lastRefreshTime, String source,
			List<String> permissions) {
		return new AccessToken(accessToken, expirationTime, permissions);
	}
}
