/*
 * Runs the die toss game. startRoll resets the die, picks a random face, loads the roll frames
 * once and calls animateDie, which shows one frame while an ObjectAnimator moves the die along
 * translationY for that frame's duration. rollState is added as the listener of each animator and
 * holds the frame index and cancelled flag, and its isLastFrame answer gates startRoll, animateDie
 * and shareToFacebook. reloadDecision assigns saved options to the six faces through optionOrder,
 * and showResult shows the drawn face and enables sharing.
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
import com.weltazo.ultimatedecider.util.DieFace;
import com.weltazo.ultimatedecider.util.DisplayUnits;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.OptionLabels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DieTossActivity extends GameActivity {

	AnimationDrawable rollAnimation;
	ImageView dieImage;
	
	private ImageView[] legendImages;
	private TextView[] legendLabels;
	private int[] optionOrder;
	/**
	 * Face drawn by startRoll; its ordinal indexes both legendImages and optionOrder.
	 */
	private DieFace result;
	private DieTossAnimationListener rollState;
	private ObjectAnimator rollAnimator;
	private GestureDetector gestureDetector;
	private ImageView activeFrame;

	private void resetDie() {
		if (rollAnimator != null)
			rollAnimator.cancel();
		
		dieImage.setImageDrawable(null);
		ViewHelper.setTranslationY(dieImage, 0f);

		facebookButton.setBackgroundResource(R.drawable.button_facebook_share_active);
		ViewHelper.setAlpha(facebookButton, 0.5f);

		for (int i = 0; i < 6; i++)
			legendImages[i].setImageResource(DieFace.values()[i].getIconInactiveRes());
	}

	final void startRoll() {
		// A new roll starts only when none has run, the last was cancelled or rollState reports
		// its last frame.
		if (rollState == null || rollState.cancelled || rollState.isLastFrame()) {
			resetDie();

			rollState = new DieTossAnimationListener(this);
			// nextInt(6) gives 0 to 5, an index into DieFace.values().
			result = DieFace.values()[random.nextInt(6)];

			// One frame list serves every face, so it is loaded once and cached.
			if (rollAnimation == null)
				rollAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animationlist_dietoss);

			animateDie();
			
	        Map<String, String> logMap = new HashMap<String, String>();
	        logMap.put("decision_type", "dice");
	        FlurryAgent.logEvent("started_animation", logMap);
		}
	}

	final void animateDie() {
		if (rollState == null || rollState.cancelled || rollState.isLastFrame())
			return;

		float targetOffset = 0f;
		float startOffset = 0f;
		
		// after the first frames the die moves up 7dp per frame
		if (rollState.frameIndex > 4) {
			// Frames 0 to 4 keep the die at rest; for frameIndex 7 the die moves from -21dp to
			// -28dp, negative being upward.
			startOffset = -(rollState.frameIndex - 4) * 7;
			targetOffset = -(rollState.frameIndex - 4 + 1) * 7;
		}

		float startY = DisplayUnits.dpToPixels(this, startOffset);
		float targetY = DisplayUnits.dpToPixels(this, targetOffset);
		// The picture and the animator's duration both come from the same frame index, so each
		// move lasts as long as its frame.
		dieImage.setImageDrawable(rollAnimation.getFrame(rollState.frameIndex));
		rollAnimator = ObjectAnimator.ofFloat(dieImage, "translationY", new float[]{startY, targetY});
		rollAnimator.setDuration(rollAnimation.getDuration(rollState.frameIndex));
		rollAnimator.setInterpolator(new LinearInterpolator());
		rollAnimator.addListener(rollState);
		rollAnimator.start();
	}

	final void showResult() {
		// The result sprite replaces the last roll frame, and the legend entry with the same
		// ordinal is lit.
		dieImage.setImageResource(result.getSpriteRes());
		legendImages[result.ordinal()].setImageResource(result.getIconActiveRes());

		facebookButton.setBackgroundResource(R.drawable.selector_button_facebook_share);
		ViewHelper.setAlpha(facebookButton, 1.0f);

		this.runWhenLaidOut();
	}

	@Override
	public Game getGame() {
		return Game.DieToss;
	}

	@Override
	protected void shareToFacebook() {
		if (rollState == null || rollState.cancelled || !rollState.isLastFrame())
			return;

		// optionOrder turns the face's ordinal into the saved option index the dialog posts.
		FacebookPostDialog.newInstance(optionOrder[result.ordinal()]).show(getSupportFragmentManager(), null);
	}

	@Override
	protected void reloadDecision() {
		SharedPreferences preferences = UltimateDeciderApplication.instance.getPreferences();
		String question = preferences.getString("question", "");
		
		if (TextUtils.isEmpty(question)) {
			titleView.setText(R.string.lblDieToss_Title);
			
			// Without a question the faces keep their own labels and map to option indexes 0 to 5.
			for (int i = 0; i < 6; i++) {
				optionOrder[i] = i;
				legendLabels[i].setText(DieFace.values()[i].getLabelRes());
			}
		}
		else {
			titleView.setText(question);

			// take up to six non-empty options
			ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
			for (int i = 0; i < 8; i++) {
				String option = preferences.getString(OptionLabels.optionNames[i], "");
				if (selectedIndexes.size() < 6 && !TextUtils.isEmpty(option))
					selectedIndexes.add(i);
			}
			
			// fill the remaining faces with the lowest unused indexes, keeping the order
			for (int i = 0; i < 8; i++) {
				// add(i, i) inserts value i at position i; every smaller index is already in the
				// ascending list by then, so the position is valid and the list stays sorted,
				// turning options at 1 and 4 into [0, 1, 2, 3, 4, 5].
				if (selectedIndexes.size() < 6 && !selectedIndexes.contains(i))
					selectedIndexes.add(i, i);
			}
			
			for (int i = 0; i < selectedIndexes.size(); i++) {
				int index = selectedIndexes.get(i);
				String option = preferences.getString(OptionLabels.optionNames[index], "");
				// Filler indexes are always below six, since a seventh slot is never needed, so
				// DieFace.values()[index] stays in range; an empty option shows that face's
				// toString text.
				if (TextUtils.isEmpty(option))
					option = DieFace.values()[index].toString();
				
				optionOrder[i] = index;
				legendLabels[i].setText(option);
			}
		}

		// Resetting after relabelling clears any result left from an earlier roll.
		resetDie();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		optionOrder = new int[6];
		legendImages = new ImageView[optionOrder.length];
		legendLabels = new TextView[optionOrder.length];
		activeFrame = (ImageView) findViewById(R.id.imgFrameActive);
		dieImage = (ImageView) findViewById(R.id.imgDie);
		legendImages[0] = (ImageView) findViewById(R.id.imgDieLegend0);
		legendImages[1] = (ImageView) findViewById(R.id.imgDieLegend1);
		legendImages[2] = (ImageView) findViewById(R.id.imgDieLegend2);
		legendImages[3] = (ImageView) findViewById(R.id.imgDieLegend3);
		legendImages[4] = (ImageView) findViewById(R.id.imgDieLegend4);
		legendImages[5] = (ImageView) findViewById(R.id.imgDieLegend5);
		legendLabels[0] = (TextView) findViewById (R.id.lblDieLegend0);
		legendLabels[1] = (TextView) findViewById (R.id.lblDieLegend1);
		legendLabels[2] = (TextView) findViewById (R.id.lblDieLegend2);
		legendLabels[3] = (TextView) findViewById (R.id.lblDieLegend3);
		legendLabels[4] = (TextView) findViewById (R.id.lblDieLegend4);
		legendLabels[5] = (TextView) findViewById (R.id.lblDieLegend5);
		
		// ImageView.setAlpha(int) takes 0 to 255, so 30 leaves the frame faint; it is shown only
		// while a finger is down.
		activeFrame.setAlpha(30);
		activeFrame.setVisibility(View.INVISIBLE);
		
		gestureDetector = new GestureDetector(this, new DieTossGestureListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first, and a release it did not consume shows the
		// game's tip.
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
