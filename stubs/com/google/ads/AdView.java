/*
 * Stand-in for AdMob's banner view (com.google.ads.AdView), an ad service that can't be reached here:
 * a plain grey placeholder box that a layout can hold; destroy() releases it.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
	}

	public void destroy() {
		setVisibility(View.GONE);
	}
}
