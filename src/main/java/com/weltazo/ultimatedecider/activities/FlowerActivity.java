/*
 * Runs a "loves me, loves me not" style decision on a flower of twelve petals that alternates
 * between two choices. `reloadDecision` picks the two choices (yes/no, or the first two non-empty
 * saved options) and calls `resetFlower`, which restores the petals and randomly picks the
 * starting label. A touch listener on the outer circle calls `animatePetal`; each reveal flips the
 * label switcher, and after all twelve reveals the result can be shared. Petal state is kept in
 * the parallel arrays `petals` and `petalRevealed`, and a new animation is started only when none
 * is running.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.FacebookPostDialog;
import com.weltazo.ultimatedecider.util.DisplayUnits;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.OptionLabels;

import java.util.HashMap;
import java.util.Map;

public class FlowerActivity extends GameActivity {
	ImageView[] petals;
	ImageView circleOuter;
	/**
	 * Parallel to `petals`: entry i is true once petal i has been animated away since the last
	 * reset.
	 */
	boolean[] petalRevealed;
	private ViewSwitcher optionSwitcher;
	private TextView[] optionLabels;
	/**
	 * Child of the label switcher shown at reset, 0 or 1; it indexes `choiceIndices` when sharing.
	 */
	private int selectedIndex;
	/**
	 * Maps the two displayed choices to saved option slot numbers, or to 0 and 1 for yes/no.
	 */
	private int[] choiceIndices;
	private AnimatorSet animatorSet;
	private FlowerAnimationListener animationListener;
	
	void resetPetal(int index) {
		ViewHelper.setAlpha(petals[index], 1.0f);
		// Petal i is turned by i*30 degrees, so the twelve petals evenly cover 360 degrees, and
		// scale, alpha and offset go back to their defaults.
		ViewHelper.setRotation(petals[index], index * 30);
		ViewHelper.setScaleX(petals[index], 1.0f);
		ViewHelper.setScaleY(petals[index], 1.0f);
		ViewHelper.setTranslationX(petals[index], 0.0f);
		ViewHelper.setTranslationY(petals[index], 0.0f);
	}
	
	// Moves the petal outwards along its own angle on an 18dp circle and fades it.
	void placePetal(int index) {
		final double radius = 18;
		double translateX = 0;
		double translateY = -radius;
		final float thirty_degrees = (float)Math.toRadians(30d);
		final float sixty_degrees = (float)Math.toRadians(60d);
		// Angles go clockwise from straight up, and screen y grows downwards, so "up" is negative.
		// For example, petal 1 at 30 degrees gets x = sin30*18 = 9 and y = -cos30*18 ≈ -15.6;
		// petal 4 at 120 degrees gets x ≈ 15.6 and y = 9.
		switch (index) {
		case 0:
			break;
		case 1:
			translateX = Math.sin(thirty_degrees) * radius;
			translateY = -Math.cos(thirty_degrees) * radius;
			break;
		case 2:
			translateX = Math.sin(sixty_degrees) * radius;
			translateY = -Math.cos(sixty_degrees) * radius;
			break;
		case 3:
			translateY = 0;
			translateX = radius;
			break;
		case 4:
			translateX = Math.cos(thirty_degrees) * radius;
			translateY = Math.sin(thirty_degrees) * radius;
			break;
		case 5:
			translateX = Math.cos(sixty_degrees) * radius;
			translateY = Math.sin(sixty_degrees) * radius;
			break;
		case 6:
			translateY = radius;
			break;
		case 7:
			translateX = -Math.sin(thirty_degrees) * radius;
			translateY = Math.cos(thirty_degrees) * radius;
			break;
		case 8:
			translateX = -Math.sin(sixty_degrees) * radius;
			translateY = Math.cos(sixty_degrees) * radius;
			break;
		case 9:
			translateX = -radius;
			translateY = 0;
			break;
		case 10:
			translateX = -Math.cos(thirty_degrees) * radius;
			translateY = -Math.sin(thirty_degrees) * radius;
			break;
		case 11:
			translateX = -Math.cos(sixty_degrees) * radius;
			translateY = -Math.sin(sixty_degrees) * radius;
			break;
		default:
			translateY = 0;
			break;
		}
		// The offsets are computed in dp and converted here, so the circle is the same physical
		// size on every screen density.
		final float dx = DisplayUnits.dpToPixels(this, (float)translateX);
		final float dy = DisplayUnits.dpToPixels(this, (float)translateY);
		
		ViewHelper.setAlpha(petals[index], 0.3f);
		ViewHelper.setRotation(petals[index], index * 30);
		ViewHelper.setScaleX(petals[index], 1.0f);
		ViewHelper.setScaleY(petals[index], 1.0f);
		ViewHelper.setTranslationX(petals[index], dx);
		ViewHelper.setTranslationY(petals[index], dy);
	}
	
	void animatePetal(int index) {
		// A new petal animation starts only when none is running, that is, the listener is unset,
		// cancelled or finished, so touches during an animation are ignored.
		if (animationListener == null || animationListener.cancelled || animationListener.finished) {
			animationListener = new FlowerAnimationListener(this, index);
			final float rotation = index * 30;
			animatorSet = new AnimatorSet();
			// Only scale (1 to 8) and alpha (1 to 0.3) change; rotation and translation are pinned
			// to the rest values so the petal grows in place.
			animatorSet.playTogether(ObjectAnimator.ofFloat(petals[index], "rotation", new float[]{rotation, rotation}),
					ObjectAnimator.ofFloat(petals[index], "alpha", new float[]{1.0f, 0.3f}),
					ObjectAnimator.ofFloat(petals[index], "scaleX", new float[]{1.0f, 8.0f}),
					ObjectAnimator.ofFloat(petals[index], "scaleY", new float[]{1.0f, 8.0f}),
					ObjectAnimator.ofFloat(petals[index], "translationX", new float[]{0.0f, 0.0f}),
					ObjectAnimator.ofFloat(petals[index], "translationY", new float[]{0.0f, 0.0f}));
			animatorSet.setDuration(getResources().getInteger(R.integer.duration_Flower_SingleScene));
			animatorSet.setInterpolator(new DecelerateInterpolator());
			animatorSet.addListener(animationListener);
			animatorSet.start();
			optionSwitcher.setVisibility(View.VISIBLE);
			// Each reveal flips to the other label. Twelve reveals is an even count, so after the
			// last petal the switcher is back on `selectedIndex`, which is the choice that
			// `shareToFacebook` posts.
			optionSwitcher.showNext();
			petalRevealed[index] = true;
		}
	}
	
	final boolean allPetalsRevealed() {
		for (int index = 0; index < petalRevealed.length; index++) {
			if (!petalRevealed[index]) {
				return false;
			}
		}
		return true;
	}
	
	final void resetFlower() {
		if (animatorSet != null) {
			// Cancelling first stops a running animation from writing petal properties after the
			// reset below.
			animatorSet.cancel();
		}
		for (int index = 0; index < petals.length; index++) {
			resetPetal(index);
		}
		for (int index = 0; index < petalRevealed.length; index++) {
			petalRevealed[index] = false;
		}
		optionSwitcher.setVisibility(View.INVISIBLE);
		facebookButton.setBackgroundResource(R.drawable.button_facebook_share_active);
		// The share button is dimmed to half alpha until the flower is finished.
		ViewHelper.setAlpha(facebookButton, 0.5f);
		// The starting label is random, so the final outcome is random while still following the
		// alternating pattern.
		selectedIndex = random.nextInt(2);
		optionSwitcher.setDisplayedChild(selectedIndex);
		final Map<String, String> eventData = new HashMap<String, String>();
		eventData.put("decision_type", "flower");
		FlurryAgent.logEvent("started_animation", eventData);
	}

	@Override
	public Game getGame() {
		return Game.Flower;
	}
	
	/**
	 * Sharing works only after all twelve petals are revealed, and it posts the option slot of the
	 * final label.
	 */
	@Override
	protected void shareToFacebook() {
		if (allPetalsRevealed()) {
			FacebookPostDialog.newInstance(choiceIndices[selectedIndex]).show(getSupportFragmentManager(), null);
		}
	}

	@Override
	protected void reloadDecision() {
		final SharedPreferences savedPreferences = UltimateDeciderApplication.instance.getPreferences();
		String question = savedPreferences.getString("question", "");
		if (TextUtils.isEmpty(question)) {
			// Without a saved question the flower decides between the built-in yes/no labels.
			titleView.setText(R.string.lblYesNo_Title);
			optionLabels[0].setText(OptionLabels.yesNoLabelIds[0]);
			optionLabels[1].setText(OptionLabels.yesNoLabelIds[1]);
			choiceIndices[0] = 0;
			choiceIndices[1] = 1;
        } else {
            titleView.setText(question);
            // Takes the first two saved options that are not empty.
            for (int optionIndex = 0, choiceIndex = 0; choiceIndex < 2; optionIndex++) {
                if (!TextUtils.isEmpty(savedPreferences.getString(OptionLabels.optionNames[optionIndex], ""))) {
                    optionLabels[choiceIndex].setText(savedPreferences.getString(OptionLabels.optionNames[optionIndex], ""));
                    // The slot number is kept as well as the text; for example, saved slots "",
                    // "Pizza", "", "Soup" give labels Pizza and Soup, with `choiceIndices` {1,3}.
                    choiceIndices[choiceIndex] = optionIndex;
                    choiceIndex++;
                }
            }
		}
		// The reset runs after the labels are set so the switcher starts on a label that is
		// already filled in.
		resetFlower();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		choiceIndices = new int[2];
		optionLabels = new TextView[2];
		petals = new ImageView[12];
		petalRevealed = new boolean[petals.length];
		optionSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher_flower_options);
		circleOuter = (ImageView)findViewById(R.id.imgFlowerCircleOuter);
		optionLabels[0] = (TextView)findViewById(R.id.lblFlowerOption0);
		optionLabels[1] = (TextView)findViewById(R.id.lblFlowerOption1);
		petals[0] = (ImageView)findViewById(R.id.imgFlowerPetal0);
		petals[1] = (ImageView)findViewById(R.id.imgFlowerPetal1);
		petals[2] = (ImageView)findViewById(R.id.imgFlowerPetal2);
		petals[3] = (ImageView)findViewById(R.id.imgFlowerPetal3);
		petals[4] = (ImageView)findViewById(R.id.imgFlowerPetal4);
		petals[5] = (ImageView)findViewById(R.id.imgFlowerPetal5);
		petals[6] = (ImageView)findViewById(R.id.imgFlowerPetal6);
		petals[7] = (ImageView)findViewById(R.id.imgFlowerPetal7);
		petals[8] = (ImageView)findViewById(R.id.imgFlowerPetal8);
		petals[9] = (ImageView)findViewById(R.id.imgFlowerPetal9);
		petals[10] = (ImageView)findViewById(R.id.imgFlowerPetal10);
		petals[11] = (ImageView)findViewById(R.id.imgFlowerPetal11);

		// Only touches on the outer circle drive the petals; other touches reach `onTouchEvent`
		// below.
		circleOuter.setOnTouchListener(new FlowerTouchListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		// Down and cancel are consumed silently. On release a hint is shown: the reset tip once
		// every petal is revealed, otherwise the game's normal tip. Other actions are not
		// consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if (allPetalsRevealed()) {
				showToast(R.string.toast_tip_flower_reset, Toast.LENGTH_SHORT);
			} else {
				showToast(getGame().getTipRes(), Toast.LENGTH_SHORT);
			}
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
