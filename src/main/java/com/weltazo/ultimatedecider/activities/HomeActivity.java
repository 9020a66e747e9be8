/*
 * Main menu that opens each decision game through a touch listener on its image. `onCreate` also
 * counts runs and offers the rating dialog on one particular run. Start and stop report "open" and
 * "close" actions to the application's tracker, and destroy releases the ad view.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.google.ads.AdView;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.RateAppDialog;

public class HomeActivity extends DecisionBaseActivity {
	ImageView coinImage;
	ImageView coloursImage;
	ImageView daisyImage;
	ImageView diceImage;
	ImageView facebookImage;
	ImageView wheelImage;
	ImageView yesNoImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);
		coinImage = (ImageView)findViewById(R.id.imgCoin);
		coloursImage = (ImageView)findViewById(R.id.imgColours);
		daisyImage = (ImageView)findViewById(R.id.imgDaisy);
		diceImage = (ImageView)findViewById(R.id.imgDice);
		facebookImage = (ImageView)findViewById(R.id.imgFacebook);
		wheelImage = (ImageView)findViewById(R.id.imgWheelOfFortune);
		yesNoImage = (ImageView)findViewById(R.id.imgYesNo);
		// Each image gets its own listener class, and each listener holds this activity.
		coinImage.setOnTouchListener(new CoinTossButtonTouchListener(this));
		coloursImage.setOnTouchListener(new ColoursButtonTouchListener(this));
		daisyImage.setOnTouchListener(new FlowerButtonTouchListener(this));
		diceImage.setOnTouchListener(new DieTossButtonTouchListener(this));
		facebookImage.setOnTouchListener(new FacebookButtonTouchListener(this));
		wheelImage.setOnTouchListener(new WheelOfFortuneButtonTouchListener(this));
		yesNoImage.setOnTouchListener(new YesNoButtonTouchListener(this));

		// The check is for equality, so the rating dialog appears only on the run where the
		// counter reaches exactly 5, not on later runs.
		if (UltimateDeciderApplication.instance.incrementRunCount() == 5) {
			RateAppDialog.newInstance().show(getSupportFragmentManager(), null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((AdView)findViewById(R.id.adView)).destroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the "close" action in `onStop`, so each visible period is reported as one
		// open and one close.
		UltimateDeciderApplication.instance.getTracker().trackAction("open");
	}

	@Override
	protected void onStop() {
		super.onStop();
		UltimateDeciderApplication.instance.getTracker().trackAction("close");
	}
}
