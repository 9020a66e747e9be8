/*
 * Runs the coin toss game. startFlip clears the coin, picks a random side and loads that side's
 * frame list once. It then hands off to animateCoin, which shows one frame of the list while an
 * ObjectAnimator slides the coin along translationY for that frame's duration. flipState is added
 * as the listener of every such animator and carries the frame index and the cancelled and
 * finished flags that startFlip, animateCoin and shareToFacebook test. showResult shows the final
 * side and enables sharing, while reloadDecision fills optionOrder, which maps each coin side to
 * the saved option index passed to the share dialog.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.FacebookPostDialog;
import com.weltazo.ultimatedecider.util.CoinSide;
import com.weltazo.ultimatedecider.util.DisplayUnits;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.OptionLabels;

import java.util.HashMap;
import java.util.Map;

public class CoinTossActivity extends GameActivity {

	AnimationDrawable headsAnimation;
	AnimationDrawable tailsAnimation;
	ImageView coinImage;
	
	private ImageView[] legendImages;
	private TextView[] legendLabels;
	private int[] optionOrder;
	/**
	 * Side picked by startFlip; its ordinal indexes both legendImages and optionOrder.
	 */
	CoinSide result;
	private CoinTossAnimationListener flipState;
	private ObjectAnimator animator;
	private GestureDetector gestureDetector;
	private ImageView activeFrame;

	/**
	 * Puts the coin, legend icons and share button back to their idle look, cancelling the running
	 * animator first so no earlier animation keeps moving the coin after it is cleared.
	 */
	private void resetCoin() {
		if (animator != null)
			animator.cancel();
		
		coinImage.setImageDrawable(null);
		ViewHelper.setTranslationY(coinImage, 0f);

		facebookButton.setBackgroundResource(R.drawable.button_facebook_share_active);
		// Half alpha marks the share button as not yet usable; showResult raises it to full again.
		ViewHelper.setAlpha(facebookButton, 0.5f);

		for (int i = 0; i < 2; i++)
			legendImages[i].setImageResource(CoinSide.values()[i].getIconInactiveRes());
	}

	final void startFlip() {
		// A new flip starts only when none has run yet, the last one was cancelled or it has
		// finished, so touches during a flip start nothing.
		if (flipState == null || flipState.cancelled || flipState.hasFinished()) {
			resetCoin();

			flipState = new CoinTossAnimationListener(this);
			// nextInt(2) gives 0 or 1, used as an index into CoinSide.values().
			result = CoinSide.values()[random.nextInt(2)];

			// Only the drawn side's frame list is loaded, and each list is cached in its field for
			// later flips.
			if (result == CoinSide.Heads && headsAnimation == null)
				headsAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animationlist_cointoss_heads);
			else if (result == CoinSide.Tails && tailsAnimation == null)
				tailsAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animationlist_cointoss_tails);

			animateCoin();
			
	        Map<String, String> logMap = new HashMap<String, String>();
	        logMap.put("decision_type", "coin");
	        FlurryAgent.logEvent("started_animation", logMap);
		}
	}

	final void animateCoin() {
		// Same guard as startFlip, so no frame is drawn once the flip is cancelled or done.
		if (flipState == null || flipState.cancelled || flipState.hasFinished())
			return;

		float targetOffset = 0f;
		float startOffset = 0f;
		
		// after the first frames the coin moves up 12dp per frame
		if (flipState.frameIndex > 4) {
			// Frames 0 to 4 keep the coin at rest; for frameIndex 6 this gives a move from -24dp
			// to -36dp, negative being upward.
			startOffset = -(flipState.frameIndex - 4) * 12;
			targetOffset = -(flipState.frameIndex - 4 + 1) * 12;
		}

		// The last frame ends 6dp lower than the rise alone would put it, so if frame 6 were last
		// its target would be -30dp.
		if (flipState.isLastFrame())
			targetOffset += 6f;

		// Offsets are worked out in dp and turned into pixels for translationY.
		float startY = DisplayUnits.dpToPixels(this, startOffset);
		float targetY = DisplayUnits.dpToPixels(this, targetOffset);
		animator = ObjectAnimator.ofFloat(coinImage, "translationY", new float[]{startY, targetY});
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(flipState);

		if (result == CoinSide.Heads) {
			// Each animator lasts as long as this frame's entry in the animation list, so the move
			// and the picture change keep pace.
			animator.setDuration(headsAnimation.getDuration(flipState.frameIndex));
			coinImage.setImageDrawable(headsAnimation.getFrame(flipState.frameIndex));
		}
		else if (result == CoinSide.Tails) {
			animator.setDuration(tailsAnimation.getDuration(flipState.frameIndex));
			coinImage.setImageDrawable(tailsAnimation.getFrame(flipState.frameIndex));
		}

		animator.start();
	}

	final void showResult() {
		// The result sprite replaces the last animation frame, and the legend entry with the same
		// ordinal is lit.
		coinImage.setImageResource(result.getSpriteRes());
		legendImages[result.ordinal()].setImageResource(result.getIconActiveRes());

		facebookButton.setBackgroundResource(R.drawable.selector_button_facebook_share);
		ViewHelper.setAlpha(facebookButton, 1.0f);

		this.runWhenLaidOut();
	}

	@Override
	public Game getGame() {
		return Game.CoinToss;
	}

	@Override
	protected void shareToFacebook() {
		if (flipState == null || flipState.cancelled || !flipState.hasFinished())
			return;

		// optionOrder turns the side's ordinal into the index of the option it stands for, so the
		// dialog gets the saved option rather than the side.
		FacebookPostDialog.newInstance(optionOrder[result.ordinal()]).show(getSupportFragmentManager(), null);
	}

	@Override
	protected void reloadDecision() {
		SharedPreferences preferences = UltimateDeciderApplication.instance.getPreferences();
		String question = preferences.getString("question", "");
		if (TextUtils.isEmpty(question)) {
			// Without a question the two sides keep their own labels and map to option indexes 0
			// and 1.
			titleView.setText(R.string.lblCoinToss_Title);
			for (int i = 0; i < 2; i++) {
				optionOrder[i] = i;
				legendLabels[i].setText(CoinSide.values()[i].getLabelRes());
			}
		}
		else {
			titleView.setText(question);

			// use the first two non-empty options
			int i = 0;
			int j = 0;
			// The loop ends only once two non-empty options are found, so it relies on at least
			// two being saved; with options "", "A", "", "B" optionOrder becomes {1, 3}.
			while (j < 2) {
				String option = preferences.getString(OptionLabels.optionNames[i], "");
				if (!TextUtils.isEmpty(option)) {
					optionOrder[j] = i;
					legendLabels[j].setText(option);
					j++;
				}
				i++;
			}
		}

		// Resetting after relabelling clears any result left from an earlier flip.
		resetCoin();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		optionOrder = new int[2];
		legendImages = new ImageView[optionOrder.length];
		legendLabels = new TextView[optionOrder.length];
		activeFrame = (ImageView) findViewById(R.id.imgFrameActive);
		coinImage = (ImageView) findViewById(R.id.imgCoin);
		legendImages[0] = (ImageView) findViewById(R.id.imgCoinLegend0);
		legendImages[1] = (ImageView) findViewById(R.id.imgCoinLegend1);
		legendLabels[0] = (TextView) findViewById (R.id.lblCoinLegend0);
		legendLabels[1] = (TextView) findViewById (R.id.lblCoinLegend1);
		
		// ImageView.setAlpha(int) takes 0 to 255, so 20 leaves the frame faint; it is shown only
		// while a finger is down.
		activeFrame.setAlpha(20);
		activeFrame.setVisibility(View.INVISIBLE);
		
		gestureDetector = new GestureDetector(this, new CoinTossGestureListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first, and its answer decides whether a release
		// counts as handled; a release it did not consume shows the game's tip.
		boolean handled = false;
		if (gestureDetector != null)
			handled = gestureDetector.onTouchEvent(event);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activeFrame.setVisibility(View.VISIBLE);
				break;

			case MotionEvent.ACTION_UP:
				if (!handled) {
					showToast(getGame().getTipRes(), Toast.LENGTH_SHORT);
				}
				// falls through to hide the frame

			case MotionEvent.ACTION_CANCEL:
				activeFrame.setVisibility(View.INVISIBLE);
				break;
		}

		return handled;
	}
}
