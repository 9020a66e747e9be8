/*
 * Stand-in for Flurry's ad sizes (com.flurry.android.FlurryAdSize); see FlurryAgent.
 */
package com.flurry.android;

public enum FlurryAdSize {
	FULLSCREEN
}
