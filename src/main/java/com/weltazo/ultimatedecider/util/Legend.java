/*
 * Each entry holds a label string plus inactive and active vertical legend images for one colour.
 * The entries follow the same order as Colour, Yellow first. The label resource is only reached
 * through toString, which resolves it via UltimateDeciderApplication.instance, so that instance
 * must exist before an entry is shown as text.
 */
package com.weltazo.ultimatedecider.util;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;

/*
	Colour Game labels and vertical legend images.
 */

public enum Legend
{
	/**
	 * The arguments are label, inactive image and active image.
	 */
	Yellow(R.string.lblYellow,
			R.drawable.legend_yellow_inactive,
			R.drawable.legend_yellow_active),
	Orange(R.string.lblOrange,
			R.drawable.legend_orange_inactive,
			R.drawable.legend_orange_active),
	Red(R.string.lblRed,
			R.drawable.legend_red_inactive,
			R.drawable.legend_red_active),
	Purple(R.string.lblPurple,
			R.drawable.legend_purple_inactive,
			R.drawable.legend_purple_active),
	Pink(R.string.lblPink,
			R.drawable.legend_pink_inactive,
			R.drawable.legend_pink_active),
	Green(R.string.lblGreen,
			R.drawable.legend_green_inactive,
			R.drawable.legend_green_active),
	Aqua(R.string.lblAqua,
			R.drawable.legend_aqua_inactive,
			R.drawable.legend_aqua_active),
	Blue(R.string.lblBlue,
			R.drawable.legend_blue_inactive,
			R.drawable.legend_blue_active);

	private final int labelRes;
	private final int inactiveRes;
	private final int activeRes;

	private Legend(int _labelRes, int _inactiveRes, int _activeRes)
	{
		labelRes = _labelRes;
		inactiveRes = _inactiveRes;
		activeRes = _activeRes;
	}

	public int getInactiveRes()
	{
		return inactiveRes;
	}

	public int getActiveRes()
	{
		return activeRes;
	}

	@Override
	public String toString()
	{
		// Fetched on each call, not cached.
		return UltimateDeciderApplication.instance.getString(labelRes);
	}
}
