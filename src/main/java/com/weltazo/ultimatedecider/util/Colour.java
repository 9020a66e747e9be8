/*
 * Each constant ties a label string resource to four drawables: inactive and active images for the
 * deck, and inactive and active images for the legend. toString resolves the label through
 * UltimateDeciderApplication.instance, so that instance must be set before any Colour is turned
 * into text. Declaration order fixes ordinal() and values(), starting with Yellow.
 * OptionLabels.colourLabelIds starts with Aqua instead, so an index into one does not name the
 * same colour in the other.
 */
package com.weltazo.ultimatedecider.util;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;

/*
	Colour Game labels and sprite images for the main Deck and the vertical Legend.
 */

public enum Colour
{
	/**
	 * The arguments run label, deck inactive, deck active, legend inactive, legend active,
	 * matching the constructor below.
	 */
	Yellow(R.string.lblYellow,
			R.drawable.colours_yellow_inactive,
			R.drawable.colours_yellow_active,
			R.drawable.legend_yellow_inactive,
			R.drawable.legend_yellow_active),
	Orange(R.string.lblOrange,
			R.drawable.colours_orange_inactive,
			R.drawable.colours_orange_active,
			R.drawable.legend_orange_inactive,
			R.drawable.legend_orange_active),
	Red(R.string.lblRed,
			R.drawable.colours_red_inactive,
			R.drawable.colours_red_active,
			R.drawable.legend_red_inactive,
			R.drawable.legend_red_active),
	Purple(R.string.lblPurple,
			R.drawable.colours_purple_inactive,
			R.drawable.colours_purple_active,
			R.drawable.legend_purple_inactive,
			R.drawable.legend_purple_active),
	Pink(R.string.lblPink,
			R.drawable.colours_pink_inactive,
			R.drawable.colours_pink_active,
			R.drawable.legend_pink_inactive,
			R.drawable.legend_pink_active),
	Green(R.string.lblGreen,
			R.drawable.colours_green_inactive,
			R.drawable.colours_green_active,
			R.drawable.legend_green_inactive,
			R.drawable.legend_green_active),
	Aqua(R.string.lblAqua,
			R.drawable.colours_aqua_inactive,
			R.drawable.colours_aqua_active,
			R.drawable.legend_aqua_inactive,
			R.drawable.legend_aqua_active),
	Blue(R.string.lblBlue,
			R.drawable.colours_blue_inactive,
			R.drawable.colours_blue_active,
			R.drawable.legend_blue_inactive,
			R.drawable.legend_blue_active);

	private final int labelRes;
	private final int inactiveRes;
	private final int activeRes;
	private final int legendInactiveRes;
	private final int legendActiveRes;

	private Colour(int _labelRes, int _inactiveRes, int _activeRes, int _legendInactiveRes, int _legendActiveRes)
	{
		labelRes = _labelRes;
		inactiveRes = _inactiveRes;
		activeRes = _activeRes;
		legendInactiveRes = _legendInactiveRes;
		legendActiveRes = _legendActiveRes;
	}

	public int getLabelRes()
	{
		return labelRes;
	}

	public int getInactiveRes()
	{
		return inactiveRes;
	}

	public int getActiveRes()
	{
		return activeRes;
	}

	public int getLegendInactiveRes()
	{
		return legendInactiveRes;
	}


	@Override
	public String toString()
	{
		// Looks the label up on every call, so the text follows the application's current
		// resources.
		return UltimateDeciderApplication.instance.getString(labelRes);
	}
}
