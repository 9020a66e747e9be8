/*
 * Each game bundles a title, the layout resource for its screen, a subtitle, a start tip string
 * and a distinct help overlay key string. fromIndex turns a numeric position back into a game, so
 * declaration order is the index scheme. Reordering the constants changes which game any index
 * selects.
 */
package com.weltazo.ultimatedecider.util;

import com.weltazo.ultimatedecider.R;

/*
	Games with their title, layout, subtitle, start tip and help overlay preference key.
 */

public enum Game
{
	/**
	 * The argument order is title, layout, subtitle, tip, help overlay key.
	 */
	CoinToss(R.string.lblCoin, R.layout.activity_cointoss, R.string.lblStart_Subtitle_Coin, R.string.toast_tip_cointoss_start, "helpOverlayShown_coin"),
	Colours(R.string.lblColours, R.layout.activity_colours, R.string.lblStart_Subtitle_Colours, R.string.toast_tip_colours_start, "helpOverlayShown_colours"),
	DieToss(R.string.lblDice, R.layout.activity_dietoss, R.string.lblStart_Subtitle_Dice, R.string.toast_tip_dietoss_start, "helpOverlayShown_dice"),
	Flower(R.string.lblDaisy, R.layout.activity_flower, R.string.lblStart_Subtitle_Flower, R.string.toast_tip_flower_start, "helpOverlayShown_flower"),
	WheelOfFortune(R.string.lblWheelOfFortune, R.layout.activity_wheeloffortune, R.string.lblStart_Subtitle_WheelOfFortune, R.string.toast_tip_wheeloffortune_start, "helpOverlayShown_wheelOfFortune"),
	YesNo(R.string.lblYesNo, R.layout.activity_yesno, R.string.lblStart_Subtitle_YesNo, R.string.toast_tip_yesno_start, "helpOverlayShown_yesNo");

	private int titleRes;
	private int layoutRes;
	private int subtitleRes;
	private int tipRes;
	private String helpOverlayKey;

	private Game(int _titleRes, int _layoutRes, int _subtitleRes, int _tipRes, String _helpOverlayKey)
	{
		titleRes = _titleRes;
		layoutRes = _layoutRes;
		subtitleRes = _subtitleRes;
		tipRes = _tipRes;
		helpOverlayKey = _helpOverlayKey;
	}

	/**
	 * Returns null instead of throwing for an out-of-range index. For example, fromIndex(2) gives
	 * DieToss, while fromIndex(6) or fromIndex(-1) gives null, so callers must check.
	 */
	public static Game fromIndex(int index)
	{
		Game[] games = Game.values();
		if ((index >= 0) && (index < games.length))
			return games[index];
		else
			return null;
	}

	public int getTitleRes()
	{
		return titleRes;
	}

	public int getLayoutRes()
	{
		return layoutRes;
	}

	public int getSubtitleRes()
	{
		return subtitleRes;
	}

	public int getTipRes()
	{
		return tipRes;
	}

	public String getHelpOverlayKey()
	{
		return helpOverlayKey;
	}
}
