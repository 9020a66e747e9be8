// A stand-in for the Facebook SDK 3 enum com.facebook.HttpMethod, used because the real SDK needs
// Facebook's Graph servers. It tells the in-memory graph whether a Request reads or writes.
package com.facebook;

public enum HttpMethod {
	GET,
	POST
}
