/*
 * Runs the wheel-of-fortune decision. reloadDecision turns the saved options, or eight default
 * colour labels when no question is stored, into a list of slices. It then picks wheel art and
 * legend colours for that count, and resetWheel shows one legend slot per slice. startSpin picks a
 * random slice and rotates the wheel image, with a decelerating ObjectAnimator, from where the
 * previous result rested to an angle that lands on the new slice. showResult lights that slice's
 * legend and enables sharing. shareToFacebook only acts after a spin that finished without being
 * cancelled.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.FacebookPostDialog;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.Legend;
import com.weltazo.ultimatedecider.util.OptionLabels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WheelOfFortuneActivity extends GameActivity {
	ImageView wheelImage;
	private ViewGroup wheelFrame;
	/**
	 * onCreate makes this faint and hidden.
	 */
	ImageView frameActiveImage;
	
	private ViewGroup[] legendLayouts;
	private ImageView[] legendImages;
	private TextView[] legendLabels;
	
	/**
	 * The option positions (0 to 7) of the active slices, in order. Its size is the slice count
	 * behind every angle and legend lookup.
	 */
	private List<Integer> sliceIndices;
	/**
	 * The legend colour of each slice, in slice order. It has the same length as sliceIndices.
	 */
	private Legend[] sliceColours;
	
	private ObjectAnimator animator;
	private WheelOfFortuneAnimationListener animationListener;
	/**
	 * An index into sliceIndices and sliceColours, not an option position.
	 */
	private int selectedSlice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Eight legend slots, one for each possible option.
		legendLayouts = new ViewGroup[8];
		legendImages = new ImageView[legendLayouts.length];
		legendLabels = new TextView[legendLayouts.length];
		
		wheelFrame = (ViewGroup) findViewById(R.id.layout_wheel_frame);
		frameActiveImage = (ImageView) findViewById(R.id.imgFrameActive);
		
		wheelImage = (ImageView) findViewById(R.id.imgWheel);
		
		legendLayouts[0] = (ViewGroup) findViewById(R.id.layout_legend0);
		legendLayouts[1] = (ViewGroup) findViewById(R.id.layout_legend1);
		legendLayouts[2] = (ViewGroup) findViewById(R.id.layout_legend2);
		legendLayouts[3] = (ViewGroup) findViewById(R.id.layout_legend3);
		legendLayouts[4] = (ViewGroup) findViewById(R.id.layout_legend4);
		legendLayouts[5] = (ViewGroup) findViewById(R.id.layout_legend5);
		legendLayouts[6] = (ViewGroup) findViewById(R.id.layout_legend6);
		legendLayouts[7] = (ViewGroup) findViewById(R.id.layout_legend7);
		
		legendImages[0] = (ImageView) findViewById(R.id.imgWheelLegend0);
		legendImages[1] = (ImageView) findViewById(R.id.imgWheelLegend1);
		legendImages[2] = (ImageView) findViewById(R.id.imgWheelLegend2);
		legendImages[3] = (ImageView) findViewById(R.id.imgWheelLegend3);
		legendImages[4] = (ImageView) findViewById(R.id.imgWheelLegend4);
		legendImages[5] = (ImageView) findViewById(R.id.imgWheelLegend5);
		legendImages[6] = (ImageView) findViewById(R.id.imgWheelLegend6);
		legendImages[7] = (ImageView) findViewById(R.id.imgWheelLegend7);
		
		legendLabels[0] = (TextView) findViewById(R.id.lblWheelLegend0);
		legendLabels[1] = (TextView) findViewById(R.id.lblWheelLegend1);
		legendLabels[2] = (TextView) findViewById(R.id.lblWheelLegend2);
		legendLabels[3] = (TextView) findViewById(R.id.lblWheelLegend3);
		legendLabels[4] = (TextView) findViewById(R.id.lblWheelLegend4);
		legendLabels[5] = (TextView) findViewById(R.id.lblWheelLegend5);
		legendLabels[6] = (TextView) findViewById(R.id.lblWheelLegend6);
		legendLabels[7] = (TextView) findViewById(R.id.lblWheelLegend7);
		
		// ImageView.setAlpha(int) takes 0 to 255, so 30 is nearly transparent.
		frameActiveImage.setAlpha(30);
		frameActiveImage.setVisibility(View.INVISIBLE);
		
		gestureDetector = new GestureDetector(this, new WheelOfFortuneGestureListener(this));
		wheelFrame.setOnTouchListener(new WheelOfFortuneTouchListener(this));
	}
	
	/**
	 * Spins the wheel the given number of full rotations in either the clockwise or anticlockwise direction.<br>
	 * A random slice is selected, this being the wheel result.
	 * 
	 * @param clockwise <c>true</c> for a clockwise spin, <c>false</c> for an anticlockwise spin.
	 * @param totalCycles The number of full rotations.
	 */
	void startSpin(boolean clockwise, int totalCycles) {
		// A new spin starts only if none has run yet, the last one was cancelled, or the last one
		// finished animating. Calls made during a spin are ignored.
		if ((animationListener == null) || (animationListener.cancelled) || (!animationListener.animating)) {
			resetWheel();
		
			animationListener = new WheelOfFortuneAnimationListener(this);
			
			// This is computed before a new slice is drawn, so the spin starts at the angle of the
			// previous result (slice 0 after a reload). Anticlockwise starts one full turn lower,
			// which is the same visible position.
			float startAngle = clockwise ? getTargetAngle() : (getTargetAngle() - 360f);
			
			selectedSlice = random.nextInt(sliceIndices.size());
			// Example with 8 slices, new slice 2 and 3 cycles: getTargetAngle gives 305. Clockwise
			// ends at 305 + 1080 = 1385. Anticlockwise ends at 305 - 360 - 1080 = -1135.
			float targetAngle = clockwise ? (getTargetAngle() + (totalCycles * 360)) : ((getTargetAngle() - 360f) + (totalCycles * -360));
			// The duration grows with the number of cycles and is then clamped between the minimum
			// and maximum resource values.
			int targetDuration = getResources().getInteger(R.integer.duration_WheelOfFortune_SingleCycle) * totalCycles;
			if (targetDuration < getResources().getInteger(R.integer.duration_WheelOfFortune_Total_Minimum)) {
				targetDuration = getResources().getInteger(R.integer.duration_WheelOfFortune_Total_Minimum);
			} else if (targetDuration > getResources().getInteger(R.integer.duration_WheelOfFortune_Total_Maximum)) {
				targetDuration = getResources().getInteger(R.integer.duration_WheelOfFortune_Total_Maximum);
			}
			animator = ObjectAnimator.ofFloat(wheelImage, "rotation", new float[] {startAngle, targetAngle});
			animator.setDuration(targetDuration);
			// Decelerating, so the wheel slows down as it nears the target slice.
			animator.setInterpolator(new DecelerateInterpolator());
			// Each spin gets its own listener. startSpin and shareToFacebook read its flags
			// through animationListener.
			animator.addListener(animationListener);
			animator.start();
			
			// Logged only when a spin actually starts.
			final Map<String, String> params = new HashMap<String, String>();
			params.put("decision_type", "wheelOfFortune");
			FlurryAgent.logEvent("started_animation", params);
		}
	}
	
	/**
	 * The angle of one slice depends on the wheel art: counts 2, 3 and 6 use six sectors (60°), 4
	 * uses eight sectors (45°), 5 and 7 divide the circle evenly, and any other count gets 45°.
	 * The result can be negative.
	 */
	private float getTargetAngle() {
		float anglePerSlice = 360f;
		
		switch (sliceIndices.size()) {
			case 2:
			case 3:
			case 6:
				anglePerSlice /= 6f;
				break;
			case 4:
				anglePerSlice /= 8f;
				break;
			case 5:
				anglePerSlice /= 5f;
				break;
			case 7:
				anglePerSlice /= 7f;
				break;
			default:
				anglePerSlice /= 8f;
				break;
		}

		// Example with 5 slices and selectedSlice 3: (72 + 360 - 216) % 360 = 216, then minus 10
		// gives 206.
		float targetDegrees = (anglePerSlice + (360 - (anglePerSlice * selectedSlice))) % 360;
		targetDegrees -= 10f;
		
		return targetDegrees;
	}
	
	/**
	 * Highlights the selected slice's legend and enables the Facebook share button.
	 */
	final void showResult() {
		// Legend slots are filled in slice order, so selectedSlice indexes the matching slot.
		legendImages[selectedSlice].setImageResource(sliceColours[selectedSlice].getActiveRes());
		
		facebookButton.setBackgroundResource(R.drawable.selector_button_facebook_share);
		ViewHelper.setAlpha(facebookButton, 1f);
		
		// This comes after the highlight and button changes so the queued screenshot includes
		// them.
		runWhenLaidOut();
	}

	@Override
	public Game getGame() {
		return Game.WheelOfFortune;
	}
	
	@Override
	protected void shareToFacebook() {
		// Sharing is refused before any spin, during a spin, and after a cancelled spin.
		if ((animationListener == null) || (animationListener.cancelled) || (animationListener.animating)) return;
		
		// The dialog gets the option position, not the slice index. With options 0, 2 and 5
		// filled, slice 1 passes 2.
		FacebookPostDialog.newInstance(sliceIndices.get(selectedSlice)).show(getSupportFragmentManager(), null);
	}
	
	@Override
	/**
	 * Resets the wheel frame and image, intialises the slice indices, populates their labels with the option names from preferences
	 * and sets the correct background artwork.
	 */
	protected void reloadDecision() {
		// The list is rebuilt on every reload.
		sliceIndices = new ArrayList<Integer>();
		
		final SharedPreferences preferences = UltimateDeciderApplication.instance.getPreferences();
		final String question = preferences.getString("question", "");
		
		// With no stored question, all eight default colour labels become slices.
		if (TextUtils.isEmpty(question)) {
			titleView.setText(R.string.lblWheelOfFortune_Title);
			
			for (int i = 0; i < 8; i++) {
				sliceIndices.add(i);
				legendLabels[i].setText(OptionLabels.colourLabelIds[i]);
			}
		} else {
			titleView.setText(question);
			
			int optionCount = 0;
			String optionName;
						
			// Only non-empty options become slices. Their labels are packed into consecutive
			// legend slots, while sliceIndices keeps the original positions: options 1 and 4 give
			// [1, 4] and use slots 0 and 1.
			for (int i = 0; i < 8; i++) {
				optionName = preferences.getString(OptionLabels.optionNames[i], "");
				
				if (!TextUtils.isEmpty(optionName)) {
					sliceIndices.add(i);
					legendLabels[optionCount].setText(optionName);
				
					optionCount++;
				}
			}
		}
		
		sliceColours = new Legend[sliceIndices.size()];
		
		// Slice counts 2 through 8 each get matching wheel art and one colour per slice, in slice
		// order.
		switch (sliceIndices.size()) {
			case 2:
				wheelImage.setImageResource(R.drawable.wof_wheel_6_2);
				
				sliceColours[0] = Legend.Red;
				sliceColours[1] = Legend.Yellow;
				
				break;
			
			case 3:
				wheelImage.setImageResource(R.drawable.wof_wheel_6_3);
				
				sliceColours[0] = Legend.Red;
				sliceColours[1] = Legend.Purple;
				sliceColours[2] = Legend.Yellow;
				
				break;
			
			case 4:
				wheelImage.setImageResource(R.drawable.wof_wheel_8_4);
				
				sliceColours[0] = Legend.Yellow;
				sliceColours[1] = Legend.Orange;
				sliceColours[2] = Legend.Red;
				sliceColours[3] = Legend.Purple;
				
				break;
			
			case 5:
				wheelImage.setImageResource(R.drawable.wof_wheel_5);
				
				sliceColours[0] = Legend.Green;
				sliceColours[1] = Legend.Yellow;
				sliceColours[2] = Legend.Orange;
				sliceColours[3] = Legend.Red;
				sliceColours[4] = Legend.Purple;
				
				break;
			
			case 6:
				wheelImage.setImageResource(R.drawable.wof_wheel_6_all);
				
				sliceColours[0] = Legend.Green;
				sliceColours[1] = Legend.Yellow;
				sliceColours[2] = Legend.Orange;
				sliceColours[3] = Legend.Red;
				sliceColours[4] = Legend.Purple;
				sliceColours[5] = Legend.Pink;
				
				break;
			
			case 7:
				wheelImage.setImageResource(R.drawable.wof_wheel_7);
				
				sliceColours[0] = Legend.Green;
				sliceColours[1] = Legend.Blue;
				sliceColours[2] = Legend.Yellow;
				sliceColours[3] = Legend.Orange;
				sliceColours[4] = Legend.Red;
				sliceColours[5] = Legend.Purple;
				sliceColours[6] = Legend.Pink;
				
				break;
			
			case 8:
			default:
				wheelImage.setImageResource(R.drawable.wof_wheel_8_all);
				
				sliceColours[0] = Legend.Aqua;
				sliceColours[1] = Legend.Blue;
				sliceColours[2] = Legend.Yellow;
				sliceColours[3] = Legend.Orange;
				sliceColours[4] = Legend.Red;
				sliceColours[5] = Legend.Purple;
				sliceColours[6] = Legend.Pink;
				sliceColours[7] = Legend.Green;
				
				break;
		}
		
		ViewHelper.setRotation(wheelImage, 0f);		//		Reset the wheel rotation
		// startSpin takes its start angle from selectedSlice, so a reload makes the next spin
		// begin at slice 0 with rotation 0.
		selectedSlice = 0;
		
		// This must run after sliceColours is built, because it reads the inactive image of each
		// slice.
		resetWheel();
	}
	
	@Override
	/**
	 * Shows the game's tip when a touch is released.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN and CANCEL are consumed so the later UP is delivered here. Only UP shows the tip,
		// and every other action returns false.
		boolean handled = false;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_DOWN:
				handled = true;
				
				break;
				
			case MotionEvent.ACTION_UP:
				handled = true;
				
				showToast(getGame().getTipRes(), Toast.LENGTH_SHORT);
				
				break;
		}
		
		return handled;
	}
	
	GestureDetector gestureDetector;
	
	/**
	 * Cancels the spin animation, disables the Facebook share button, shows a legend slot for each active slice with its inactive image and hides the rest.
	 */
	protected void resetWheel() {
		// A running spin is stopped before the legend is reset.
		if (animator != null) animator.cancel();
		
		// The share button is only dimmed here, not disabled. shareToFacebook does its own check.
		facebookButton.setBackgroundResource(R.drawable.button_facebook_share_active);
		ViewHelper.setAlpha(facebookButton, 0.5f);
		
		for (int i = 0; i < sliceIndices.size(); i++) {
			legendLayouts[i].setVisibility(View.VISIBLE);
		}
		
		// Unused slots are INVISIBLE rather than gone, so they keep their space in the layout.
		for (int i = sliceIndices.size(); i < legendLayouts.length; i++) {
			legendLayouts[i].setVisibility(View.INVISIBLE);
		}
		
		// Each slice's legend image is set to inactive, which clears any earlier highlight.
		for (int i = 0; i < sliceIndices.size(); i++) {
			legendImages[i].setImageResource(sliceColours[i].getInactiveRes());
		}
	}
}
