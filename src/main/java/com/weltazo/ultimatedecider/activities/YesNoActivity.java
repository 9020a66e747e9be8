/*
 * Runs the yes/no decision by switching the highlight between two options on a timer that slows
 * down. startToggling draws the result first. A static handler then delivers message 1 to advance
 * the toggle, each delay being 1.25 times the one before, until the delay has passed the final
 * threshold and the highlighted option equals the result. Message 2 then enables sharing and
 * queues the screenshot. The activity is the handler's callback only between onResume and onPause,
 * and onPause also drops pending messages.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.FacebookPostDialog;
import com.weltazo.ultimatedecider.callbacks.MessageCallback;
import com.weltazo.ultimatedecider.util.CallbackHandler;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.YesNoOption;

import java.util.HashMap;
import java.util.Map;

public class YesNoActivity extends GameActivity implements MessageCallback {	
	/**
	 * Static, so one handler serves every instance. onResume and onPause attach and detach this
	 * activity as its callback.
	 */
	private static final CallbackHandler handler = new CallbackHandler();
	
	private ImageView[] optionButtons;
	private ImageView[] optionLabels;
	
	/**
	 * The highlighted option, kept at 0 or 1 by modulo 2.
	 */
	int currentOption;
	private int resultOption;
	
	/**
	 * Resets both option buttons to the inactive state.
	 */
	private void resetOptions() {
		// Button index i matches YesNoOption.values()[i].
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setImageResource(YesNoOption.values()[i].getButtonInactiveRes());
			optionLabels[i].setImageResource(YesNoOption.values()[i].getLabelInactiveRes());
		}
		
		facebookButton.setBackgroundResource(R.drawable.button_facebook_share_active);
		ViewHelper.setAlpha(facebookButton, 0.5f);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		optionButtons = new ImageView[2];
		optionLabels = new ImageView[2];
		
		optionButtons[0] = (ImageView) findViewById(R.id.imgYesNoButton0);
		optionButtons[1] = (ImageView) findViewById(R.id.imgYesNoButton1);
		
		optionLabels[0] = (ImageView) findViewById(R.id.imgYesNoLabel0);
		optionLabels[1] = (ImageView) findViewById(R.id.imgYesNoLabel1);
		
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setOnTouchListener(new YesNoOptionTouchListener(this, i));
		}
	}
	
	/**
	 * Starts toggling the option images at the initial toggle delay and randomly chooses a final result.
	 */
	final void startToggling() {
		// Leftover messages are removed so two toggle sequences can never run at once.
		cancelPendingToggles();
		resetOptions();
		
		// The result is fixed before any toggling happens. The toggling only reveals it.
		resultOption = random.nextInt(2);
		toggleOptionImages();
		toggleDelay = getResources().getInteger(R.integer.delay_YesNo_ToggleOption_Initial);  
		handler.sendEmptyMessageDelayed(1, toggleDelay);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("decision_type", "yesNo");
		FlurryAgent.logEvent("started_animation", params);
	}
	
	/**
	 * The delay before the next toggle, in milliseconds, as taken by sendEmptyMessageDelayed.
	 */
	private int toggleDelay;
	
	/**
	 * Progresses the option toggling.
	 */
	private void advanceToggle() {
		currentOption++;
		currentOption %= 2;
		
		toggleOptionImages();
		
		// Once the result is reached, no further message 1 is sent, so toggling stops on the
		// result.
		if (isResultReached()) {
			handler.sendEmptyMessageDelayed(2, getResources().getInteger(R.integer.delay_YesNo_ShowResultDialog));
		} else {
			// The compound assignment truncates back to int: 100 becomes 125, then 156, then 195.
			toggleDelay *= 1.25f;
			
			handler.sendEmptyMessageDelayed(1, toggleDelay);
		}
	}
	
	/**
	 * Checks if the toggling has reached the final result.
	 * 
	 * @return <c>true</c> if toggling has stopped and the final option is active, <c>false</c> otherwise.
	 */
	private boolean isResultReached() {
		// Both conditions must hold, so toggling can go on one more step after the threshold to
		// land on the result. shareToFacebook uses the same test to check that a result is
		// showing.
		return (toggleDelay > getResources().getInteger(R.integer.delay_YesNo_ToggleOption_Final)) && (currentOption == resultOption);
	}
	
	@Override
	public void onMessage(Message msg) {
		// 1 advances the toggle and 2 reveals the result. Other codes are ignored.
		switch (msg.what) {
			case 1:
				advanceToggle();
				
				break;
				
			case 2:
				facebookButton.setBackgroundResource(R.drawable.selector_button_facebook_share);
				ViewHelper.setAlpha(facebookButton, 1f);
				
				runWhenLaidOut();
				
				break;
		}
	}
	
	/**
	 * Toggles the option button and label images.<br>
	 * The current option is turned active, and the other option is turned inactive.
	 */
	final void toggleOptionImages() {
		// The other option, for example 1 when currentOption is 0.
		int nextOption = (currentOption + 1) % 2;
		
		optionButtons[currentOption].setImageResource(YesNoOption.values()[currentOption].getButtonActiveRes());
		optionLabels[currentOption].setImageResource(YesNoOption.values()[currentOption].getLabelActiveRes());
		
		optionButtons[nextOption].setImageResource(YesNoOption.values()[nextOption].getButtonInactiveRes());
		optionLabels[nextOption].setImageResource(YesNoOption.values()[nextOption].getLabelInactiveRes());
	}

	@Override
	public Game getGame() {
		return Game.YesNo;
	}
	
	@Override
	protected void shareToFacebook() {
		// Sharing only works once the toggling has settled on the result.
		if (!isResultReached()) return;
		
		FacebookPostDialog.newInstance(resultOption).show(getSupportFragmentManager(), null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// onResume only reattaches the callback, so a toggle sequence interrupted here stays
		// stopped.
		cancelPendingToggles();
		handler.setCallback(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		handler.setCallback(this);
	}
	
	@Override
	protected void reloadDecision() {
		// With no stored question, the default yes/no title is shown.
		final String question = UltimateDeciderApplication.instance.getPreferences().getString("question", getString(R.string.lblYesNo_Title));
		
		titleView.setText(question);
		
		resetOptions();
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
	
	/**
	 * Stops toggling immediately.<br>
	 * <br>
	 * <b>Warning:</b> The state of the option button images and / or labels may not be set.
	 */
	public void cancelPendingToggles() {
		// Removing both codes stops both the next toggle and a pending reveal of the result.
		handler.removeMessages(1);
		handler.removeMessages(2);
	}
}
