package com.weltazo.ultimatedecider.util;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;

/*
	CoinToss Game labels and sprite images for the CoinSide (Heads, Tails).
 */

public enum CoinSide
{
	/**
	 * Heads is ordinal 0 and Tails is 1, the option slots they map to without a question.
	 */
	Heads(R.string.lblHeads, R.drawable.coin_icon_heads_inactive, R.drawable.coin_icon_heads_active, R.drawable.coin_sprite_heads),
	Tails(R.string.lblTails, R.drawable.coin_icon_tails_inactive, R.drawable.coin_icon_tails_active, R.drawable.coin_sprite_tails);

	private final int labelRes;
	private final int iconInactiveRes;
	private final int iconActiveRes;
	private final int spriteRes;

	private CoinSide(int _labelRes, int _iconInactiveRes, int _iconActiveRes, int _spriteRes)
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

	/**
	 * Localized label, so it needs UltimateDeciderApplication.instance to be set.
	 */
	@Override
	public String toString()
	{
		return UltimateDeciderApplication.instance.getString(labelRes);
	}
}
