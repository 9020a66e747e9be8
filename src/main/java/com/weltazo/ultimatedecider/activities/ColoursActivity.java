/*
 * Runs the colours game, where a highlight steps around the visible option rows and slows down
 * until it stops on a randomly chosen row. Timing goes through a static CallbackHandler: message 1
 * moves the highlight one row, message 2 enables the share button after the stop, and onMessage
 * dispatches both. onResume attaches this activity as the handler's callback, and onPause removes
 * pending messages before detaching it. reloadDecision decides which rows are visible, and that
 * visibility then drives both the random choice and the stepping.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.FacebookPostDialog;
import com.weltazo.ultimatedecider.callbacks.MessageCallback;
import com.weltazo.ultimatedecider.util.CallbackHandler;
import com.weltazo.ultimatedecider.util.Colour;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.OptionLabels;

import java.util.HashMap;
import java.util.Map;

public class ColoursActivity extends GameActivity implements MessageCallback {

	/**
	 * Static, so one handler serves every instance; onResume and onPause switch which instance
	 * receives its messages.
	 */
	private static final CallbackHandler handler = new CallbackHandler();

	ImageView[] colourImages;
	/**
	 * Row under the highlight; it is not reset between runs, so a new run starts where the last
	 * one stopped.
	 */
	int highlightIndex;
	private ViewGroup[] optionLayouts;
	private TextView[] optionLabels;
	private View paddingView;
	private ViewGroup footerLayout;
	/**
	 * Layout index of the row a run will stop on, which is also the option index sent to the share
	 * dialog.
	 */
	private int chosenIndex;
	/**
	 * Gap before the next step, passed to sendEmptyMessageDelayed and so counted in milliseconds.
	 */
	private int delay;

	private void showColourImages() {
		for (int i = 0; i < colourImages.length; i++) {
			colourImages[i].setImageResource(Colour.values()[i].getInactiveRes());
		}
		facebookButton.setBackgroundResource(R.drawable.button_facebook_share_active);
		ViewHelper.setAlpha(facebookButton, 0.5f);
	}

	final void startCycling() {
		// Steps queued by an earlier run are dropped first so two runs never interleave.
		cancelTimers();
		showColourImages();
		int optionCount = 0;
		// nextInt needs a positive bound, so at least one row must be visible here.
		for (int i = 0; i < optionLayouts.length; i++) {
			if (optionLayouts[i].getVisibility() == View.VISIBLE)
				optionCount++;
		}

		int chosenOptionNo = random.nextInt(optionCount);
		int layoutNo = 0;
		// Maps the random pick to a layout index by counting only visible rows: with rows 0, 2 and
		// 5 visible and a pick of 2, chosenIndex becomes 5.
		for (int i=0; i<optionLayouts.length; i++) {
			if (optionLayouts[i].getVisibility() == View.VISIBLE) {
				if (layoutNo == chosenOptionNo) {
					chosenIndex = i;
					break;
				}
				layoutNo++;
			}
		}

		// Lights the starting row before the first step message arrives.
		colourImages[highlightIndex].setImageResource(Colour.values()[highlightIndex].getActiveRes());
		delay = getResources().getInteger(R.integer.delay_Colours_ToggleOption_Initial);
		handler.sendEmptyMessageDelayed(1, delay);

        Map<String, String> logMap = new HashMap<String, String>();
        logMap.put("decision_type", "colours");
        FlurryAgent.logEvent("started_animation", logMap);
	}

	private void advanceHighlight() {
		colourImages[highlightIndex].setImageResource(Colour.values()[highlightIndex].getInactiveRes());

		boolean complete = false;
		while (!complete) {
			// Wraps over all eight rows and skips hidden ones; the loop ends only if some row is
			// visible.
			highlightIndex = (highlightIndex + 1) % optionLabels.length;

			if (optionLayouts[highlightIndex].getVisibility() == View.VISIBLE)
				complete = true;
		}

		colourImages[highlightIndex].setImageResource(Colour.values()[highlightIndex].getActiveRes());
		
		// The run stops only when the delay has passed the final threshold and the highlight is on
		// the chosen row, so it may still circle several times after slowing.
		if (isOnChosenOption()) {
			handler.sendEmptyMessageDelayed(2, getResources().getInteger(R.integer.delay_Colours_ShowResultDialog));
		}
		else {
			// slow the cycling down a little on every step
			delay *= 1.1f;
			// delay is an int, so each product is truncated: 100 becomes 110, then 121, then 133.
			handler.sendEmptyMessageDelayed(1, delay);
		}
	}

	private boolean isOnChosenOption() {
		// Also gates shareToFacebook, so sharing works only once the run has come to rest on its
		// chosen row.
		return delay > getResources().getInteger(R.integer.delay_Colours_ToggleOption_Final) && highlightIndex == chosenIndex;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			case 1:
				advanceHighlight();
				break;

			case 2:
				// Sent only after the stop, so the button is enabled once the highlight has stayed
				// on the result for the dialog delay.
				facebookButton.setBackgroundResource(R.drawable.selector_button_facebook_share);
				ViewHelper.setAlpha(facebookButton, 1.0f);
				runWhenLaidOut();
				break;
		}
	}

	@Override
	public Game getGame() {
		return Game.Colours;
	}

	@Override
	protected void shareToFacebook() {
		if (isOnChosenOption())
			FacebookPostDialog.newInstance(chosenIndex).show(getSupportFragmentManager(), null);
	}

	@Override
	protected void reloadDecision() {
		SharedPreferences preferences = UltimateDeciderApplication.instance.getPreferences();
		String question = preferences.getString("question", "");
		int displayCount;
		// Without a question all eight colours are shown under their own labels.
		if (TextUtils.isEmpty(question)) {
			titleView.setText(R.string.lblColoursTitle);

			displayCount = 0;
			for (int i = 0; i < optionLabels.length; i++) {
				optionLabels[i].setText(Colour.values()[i].getLabelRes());

				if (i % 2 == 0)
					optionLayouts[i].setBackgroundResource(R.drawable.bg_darkgrey_stripe);
				else
					optionLayouts[i].setBackgroundResource(R.drawable.bg_black_stripe);

				optionLayouts[i].setVisibility(View.VISIBLE);
				displayCount++;
			}
		}
		else {
			titleView.setText(question);

			displayCount = 0;
			for (int i = 0; i < optionLabels.length; i++) {
				String option = preferences.getString(OptionLabels.optionNames[i], "");
				optionLabels[i].setText(option);

				if (TextUtils.isEmpty(option))
					optionLayouts[i].setVisibility(View.GONE);
				else {
					// Stripes alternate by the count of visible rows rather than by position, so
					// hidden rows never leave two like stripes next to each other.
					if (displayCount % 2 == 0)
						optionLayouts[i].setBackgroundResource(R.drawable.bg_darkgrey_stripe);
					else
						optionLayouts[i].setBackgroundResource(R.drawable.bg_black_stripe);

					optionLayouts[i].setVisibility(View.VISIBLE);
					displayCount++;
				}
			}
		}

		// continue the stripe pattern below the last visible option
		if (displayCount % 2 == 0) {
			// With three visible rows striped dark, black, dark, displayCount is odd and the
			// padding and footer take the black stripe.
			paddingView.setBackgroundResource(R.drawable.bg_darkgrey_stripe);
			footerLayout.setBackgroundResource(R.drawable.bg_darkgrey_stripe);
		}
		else {
			paddingView.setBackgroundResource(R.drawable.bg_black_stripe);
			footerLayout.setBackgroundResource(R.drawable.bg_black_stripe);
		}

		// Turns every colour icon off and greys the share button, since the rows may have changed
		// under a shown result.
		showColourImages();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		optionLayouts = new ViewGroup[8];
		colourImages = new ImageView[8];
		optionLabels = new TextView[8];

		paddingView = findViewById(R.id.view_colours_padding);
		footerLayout = (ViewGroup) findViewById(R.id.layout_colours_footer);
		
		optionLayouts[0] = (ViewGroup) findViewById(R.id.layout_colours_option0);
		optionLayouts[1] = (ViewGroup) findViewById(R.id.layout_colours_option1);
		optionLayouts[2] = (ViewGroup) findViewById(R.id.layout_colours_option2);
		optionLayouts[3] = (ViewGroup) findViewById(R.id.layout_colours_option3);
		optionLayouts[4] = (ViewGroup) findViewById(R.id.layout_colours_option4);
		optionLayouts[5] = (ViewGroup) findViewById(R.id.layout_colours_option5);
		optionLayouts[6] = (ViewGroup) findViewById(R.id.layout_colours_option6);
		optionLayouts[7] = (ViewGroup) findViewById(R.id.layout_colours_option7);

		colourImages[0] = (ImageView) findViewById(R.id.imgColour0);
		colourImages[1] = (ImageView) findViewById(R.id.imgColour1);
		colourImages[2] = (ImageView) findViewById(R.id.imgColour2);
		colourImages[3] = (ImageView) findViewById(R.id.imgColour3);
		colourImages[4] = (ImageView) findViewById(R.id.imgColour4);
		colourImages[5] = (ImageView) findViewById(R.id.imgColour5);
		colourImages[6] = (ImageView) findViewById(R.id.imgColour6);
		colourImages[7] = (ImageView) findViewById(R.id.imgColour7);

		optionLabels[0] = (TextView) findViewById(R.id.lblOption0);
		optionLabels[1] = (TextView) findViewById(R.id.lblOption1);
		optionLabels[2] = (TextView) findViewById(R.id.lblOption2);
		optionLabels[3] = (TextView) findViewById(R.id.lblOption3);
		optionLabels[4] = (TextView) findViewById(R.id.lblOption4);
		optionLabels[5] = (TextView) findViewById(R.id.lblOption5);
		optionLabels[6] = (TextView) findViewById(R.id.lblOption6);
		optionLabels[7] = (TextView) findViewById(R.id.lblOption7);

		for (int i=0; i<optionLayouts.length; i++) {
			// Each row gets its own touch listener carrying its index.
			optionLayouts[i].setOnTouchListener(new ColoursTouchListener(this, i));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Queued steps are dropped before detaching, so a paused activity has no run left pending.
		cancelTimers();
		handler.setCallback(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.setCallback(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				handled = true;
				break;

			case MotionEvent.ACTION_UP:
				handled = true;
				showToast(getGame().getTipRes(), Toast.LENGTH_SHORT);
				break;

			case MotionEvent.ACTION_CANCEL:
				handled = true;
				break;
		}

		return handled;
	}

	public void cancelTimers() {
		// Removes both message types, stopping a run whether it is still stepping or waiting to
		// enable sharing.
		handler.removeMessages(1);
		handler.removeMessages(2);
	}

}
