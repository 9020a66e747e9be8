/*
 * Each answer ties a label string to button images and label images, each with an inactive and an
 * active state, and all are read through getters. Yes is declared first, so it has ordinal 0 and
 * No has 1. toString needs UltimateDeciderApplication.instance to be set.
 */
package com.weltazo.ultimatedecider.util;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;

/*
	YesNo Game labels and sprite images for the yes and no options.
 */

public enum YesNoOption
{
	/**
	 * The arguments are label, button inactive, button active, label inactive and label active.
	 */
	Yes(R.string.lblYes,
			R.drawable.yesno_button_yes_inactive,
			R.drawable.yesno_button_yes_active,
			R.drawable.yesno_label_yes_inactive,
			R.drawable.yesno_label_yes_active),
	No(R.string.lblNo,
			R.drawable.yesno_button_no_inactive,
			R.drawable.yesno_button_no_active,
			R.drawable.yesno_label_no_inactive,
			R.drawable.yesno_label_no_active);

	private final int labelRes;
	private final int buttonInactiveRes;
	private final int buttonActiveRes;
	private final int labelInactiveRes;
	private final int labelActiveRes;

	private YesNoOption(int _labelRes, int _buttonInactiveRes, int _buttonActiveRes, int _labelInactiveRes, int _labelActiveRes)
	{
		labelRes = _labelRes;
		buttonInactiveRes = _buttonInactiveRes;
		buttonActiveRes = _buttonActiveRes;
		labelInactiveRes = _labelInactiveRes;
		labelActiveRes = _labelActiveRes;
	}

	public int getLabelRes()
	{
		return labelRes;
	}

	public int getButtonInactiveRes()
	{
		return buttonInactiveRes;
	}

	public int getButtonActiveRes()
	{
		return buttonActiveRes;
	}

	public int getLabelInactiveRes()
	{
		return labelInactiveRes;
	}

	public int getLabelActiveRes()
	{
		return labelActiveRes;
	}

	@Override
	public String toString()
	{
		// Looked up on every call rather than stored.
		return UltimateDeciderApplication.instance.getString(labelRes);
	}
}
