package com.weltazo.ultimatedecider.util;

import android.content.Context;

public class DisplayUnits
{
	//
	// Converts density-independent pixels to pixels using the display density.
	//
	public static float dpToPixels(Context context, float dp)
	{
		// For example, 10 dp at density 2.0 gives 20 px, and the result is not rounded.
		final float scale = context.getResources().getDisplayMetrics().density;
		return dp * scale;
	}
}
