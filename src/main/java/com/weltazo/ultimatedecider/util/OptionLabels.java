/*
 * Parallel tables of option names and the string resources for their default labels.
 */
package com.weltazo.ultimatedecider.util;

import com.weltazo.ultimatedecider.R;

/*
	Option names and the string resources of their default labels.
 */

public class OptionLabels
{
	/**
	 * Index i of optionNames pairs with index i of optionLabelIds. Both hold eight entries, so
	 * Option1 goes with lblOption1.
	 */
	public static final String[] optionNames =
			new String[]{
					"Option1",
					"Option2",
					"Option3",
					"Option4",
					"Option5",
					"Option6",
					"Option7",
					"Option8",
			};

	public static final int[] optionLabelIds =
			new int[]{
					R.string.lblOption1,
					R.string.lblOption2,
					R.string.lblOption3,
					R.string.lblOption4,
					R.string.lblOption5,
					R.string.lblOption6,
					R.string.lblOption7,
					R.string.lblOption8
			};

	/**
	 * Index 0 is Yes and index 1 is No, the same order as YesNoOption.
	 */
	public static final int[] yesNoLabelIds =
			new int[]{
					R.string.lblYes,
					R.string.lblNo,
			};

	/**
	 * Eight entries, matching the eight option names.
	 */
	public static final int[] colourLabelIds =
			new int[]{
					R.string.lblAqua,
					R.string.lblBlue,
					R.string.lblYellow,
					R.string.lblOrange,
					R.string.lblRed,
					R.string.lblPurple,
					R.string.lblPink,
					R.string.lblGreen,
			};
}
