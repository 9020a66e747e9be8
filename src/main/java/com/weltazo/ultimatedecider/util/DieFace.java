/*
 * Each face ties its label string to an inactive icon, an active icon and one sprite image.
 * Ordinal plus one gives the pip count; for example, Four has ordinal 3. values() lists the faces
 * One through Six in order. toString needs UltimateDeciderApplication.instance to be set.
 */
package com.weltazo.ultimatedecider.util;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;

/*
	DieToss Game labels and sprite images for the DieFace (1-6).
 */

public enum DieFace
{
	/**
	 * The arguments are label, inactive icon, active icon and sprite, in constructor order.
	 */
	One(R.string.lblOne, R.drawable.dice_icon1_inactive, R.drawable.dice_icon1_active, R.drawable.dice_sprite38_1),
	Two(R.string.lblTwo, R.drawable.dice_icon2_inactive, R.drawable.dice_icon2_active, R.drawable.dice_sprite38_2),
	Three(R.string.lblThree, R.drawable.dice_icon3_inactive, R.drawable.dice_icon3_active, R.drawable.dice_sprite38_3),
	Four(R.string.lblFour, R.drawable.dice_icon4_inactive, R.drawable.dice_icon4_active, R.drawable.dice_sprite38_4),
	Five(R.string.lblFive, R.drawable.dice_icon5_inactive, R.drawable.dice_icon5_active, R.drawable.dice_sprite38_5),
	Six(R.string.lblSix, R.drawable.dice_icon6_inactive, R.drawable.dice_icon6_active, R.drawable.dice_sprite38_6);

	private final int labelRes;
	private final int iconInactiveRes;
	private final int iconActiveRes;
	private final int spriteRes;

	private DieFace(int _labelRes, int _iconInactiveRes, int _iconActiveRes, int _spriteRes)
	{
		labelRes = _labelRes;
		iconInactiveRes = _iconInactiveRes;
		iconActiveRes = _iconActiveRes;
		spriteRes = _spriteRes;
	}

	public int getLabelRes()
	{
		return labelRes;
	}

	public int getIconInactiveRes()
	{
		return iconInactiveRes;
	}

	public int getIconActiveRes()
	{
		return iconActiveRes;
	}

	public int getSpriteRes()
	{
		return spriteRes;
	}

	@Override
	public String toString()
	{
		// The label is fetched on each call rather than stored.
		return UltimateDeciderApplication.instance.getString(labelRes);
	}
}
