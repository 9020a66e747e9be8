package com.weltazo.ultimatedecider.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.util.Game;

import java.util.Random;

/**
 * Base for the decision screens. Subclasses supply the Game through getGame(), which sets
 * the layout, the help-overlay key, the tip text, the help dialog and the ordinal sent to
 * settings.
 */
public abstract class GameActivity extends FacebookActivity {
	protected Button facebookButton;
	// RANDOM
	protected Random random;
	// STATE
	protected boolean freshStart;
	protected boolean settingsChanged;

	/**
	 * Request code 0 is the one EditClickListener uses to open SettingsActivity. Only a RESULT_OK
	 * from there marks the settings as changed, so onResume makes a new decision.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: {
			if (resultCode == Activity.RESULT_OK) {
				settingsChanged = true;
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the Game, so getGame() has to work before setContentView
		// and before any view lookup.
		Game game = getGame();
		setContentView(game.getLayoutRes());
		// RANDOM
		random = new Random();
		// STATE
		freshStart = true;
		settingsChanged = false;
		// UI REFERENCES
		titleView = (TextView) findViewById(R.id.textview_bartop_title);
		// Every Game layout must contain these bar views and the share button. A missing one gives
		// null here, and the listener setup below throws.
		iconView = (ImageView) findViewById(R.id.imageview_bartop_left);
		actionButton = (Button) findViewById(R.id.button_bartop_right);
		facebookButton = (Button) findViewById(R.id.btnFacebookShare);

		// UI STATE
		actionButton.setBackgroundResource(R.drawable.selector_button_edit);
		actionButton.setText(R.string.lblEdit);

		// LISTENERS
		iconView.setOnClickListener(new LeftClickListener(this));
		actionButton.setOnClickListener(new EditClickListener(this));
		facebookButton.setOnClickListener(new FacebookClickListener(this));
	}

	/**
	 * Both flags are cleared on every resume. A new decision is made only on the first resume, or
	 * on the first resume after settings returned OK.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// ON FRESH START OR COMING FROM SETTINGS SCREEN, MAKE A NEW DECISION
		if (freshStart || settingsChanged) {
			reloadDecision();
		}
		// STATE
		freshStart = false;
		settingsChanged = false;
	}

	/**
	 * The overlay flag is committed before the overlay is posted, so the overlay appears once per
	 * Game key even if the screen closes first. onStart runs before onResume, so freshStart is
	 * still true here on a first launch. The first launch shows the overlay and no ad or tip.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// IF THE HELP OVERLAY SCREEN IS NOT BEEN SHOWN YET, SHOW IT!
		if (!UltimateDeciderApplication.instance.getPreferences().getBoolean(
				getGame().getHelpOverlayKey(), false)) {
			// SET FLAG THAT THE HELP OVERLAY IS SHOWN
			UltimateDeciderApplication
					.instance
					.getPreferences()
					.edit()
					.putBoolean(getGame().getHelpOverlayKey(), true)
					.commit();
			// SHOW OVERLAY
			findViewById(android.R.id.content).post(
					new ShowHelpOverlayRunnable(this));
		} else {
			// SHOW AD ONLY RANDOMLY ON FRESH START
			if (freshStart && random.nextBoolean()) {
				// SHOW FLURRY FULL SCREEN
				FlurryAgent
						.getAd(this, "Decider_Android_FullScreen",
								(ViewGroup) findViewById(android.R.id.content),
								FlurryAdSize.FULLSCREEN, 0L);
			} else {
				// A later fresh start shows the full-screen ad about half the time, because of
				// nextBoolean(). Every other start shows this tip.
				showToast(getGame().getTipRes(), Toast.LENGTH_SHORT);
			}
		}
	}

	// ABSTRACT METHODS
	protected abstract void reloadDecision();

	/**
	 * Called when facebookButton is clicked.
	 */
	protected abstract void shareToFacebook();

	/**
	 * Called many times per screen: onCreate, onStart, the help dialog and the settings intent.
	 * Each call's result is used on its own.
	 */
	protected abstract Game getGame();
}
