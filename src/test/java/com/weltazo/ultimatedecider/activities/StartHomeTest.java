/*
 * Robolectric tests of the start path: the launch intent opens IntroActivity, which starts
 * HomeActivity after a delay, and then home's image taps, the fifth-run rate prompt and the push
 * subscription are checked. Started activities are read from Robolectric's shadows. Screens.idle
 * moves the looper, so delayed or posted work runs only when a test idles.
 */
package com.weltazo.ultimatedecider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.parse.PushService;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.Screens;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.RateAppDialog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {
	/** The launcher is the intro after the Application's setup; home opens after the delay, not when the intro is left first. */
	@Test
	public void launchOpensHomeAfterIntroDelay() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
		UltimateDeciderApplication setUp = UltimateDeciderApplication.instance;
		// The application's static instance must be the same object Robolectric created, so its
		// database, number format and tracker come from that setup.
		assertSame(app, setUp);
		assertNotNull(setUp.getDatabase());
		assertNotNull(setUp.getNumberFormat());
		assertNotNull(setUp.getTracker());
		int delay = app.getResources().getInteger(R.integer.delay_Intro_Continue);
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).create().start().resume().get();
		// One step short of the delay nothing may be started yet; peek leaves the queue as it is,
		// so the next check still sees the start.
		Screens.idle(delay - 1);
		assertNull(shadowOf(intro).peekNextStartedActivity());
		Screens.idle(1);
		Screens.next(intro, HomeActivity.class);
		assertTrue(intro.isFinishing());
		// A second intro is paused right after setup; even after twice the delay it must start
		// nothing, so leaving the intro cancels its pending start.
		IntroActivity left = Robolectric.buildActivity(IntroActivity.class, launch).setup().pause().get();
		Screens.idle(delay * 2);
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	/** A tap inside each image's hit area opens its screen, a tap outside it opens nothing. */
	@Test
	public void homeImagesOpenTheirScreens() {
		int[] images = {R.id.imgCoin, R.id.imgColours, R.id.imgDaisy, R.id.imgDice, R.id.imgFacebook, R.id.imgWheelOfFortune, R.id.imgYesNo};
		Class<?>[] screens = {CoinTossActivity.class, ColoursActivity.class, FlowerActivity.class, DieTossActivity.class,
				FacebookQuestionsActivity.class, WheelOfFortuneActivity.class, YesNoActivity.class};
		// Each row is {inX, inY, outX, outY} for the image at the same index: the last pair must
		// miss and the first pair must hit.
		float[][] inOut = {{60, 20, 20, 50}, {60, 44, 110, 4}, {10, 34, 50, 34}, {110, 34, 70, 34}, {60, 30, 10, 30}, {60, 44, 10, 4}, {60, 20, 110, 50}};
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		for (int i = 0; i < images.length; i++) {
			// The miss is tapped first; getNextStartedActivity removes what it returns, so a stray
			// start would otherwise be mixed up with the hit's start.
			Screens.tap(home.findViewById(images[i]), inOut[i][2], inOut[i][3]);
			assertNull(screens[i].getSimpleName(), shadowOf(home).getNextStartedActivity());
			Screens.tap(home.findViewById(images[i]), inOut[i][0], inOut[i][1]);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** A hit needs distance <= radius and angle <= 45° (the line counts), at the coin's corner and the Facebook top centre; a release outside opens nothing. */
	@Test
	public void hitAreaEdges() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View coin = home.findViewById(R.id.imgCoin);
		// Each pair of taps sits one unit inside and one unit outside a limit, for distance or for
		// angle, so a shift of the hit area by one unit fails a check.
		assertTrue(opens(home, coin, 110, 40));
		assertFalse(opens(home, coin, 115, 40));
		assertTrue(opens(home, coin, 40, 40));
		assertFalse(opens(home, coin, 40, 41));
		View facebook = home.findViewById(R.id.imgFacebook);
		assertTrue(opens(home, facebook, 88, 46));
		assertFalse(opens(home, facebook, 90, 46));
		assertTrue(opens(home, facebook, 40, 20));
		assertFalse(opens(home, facebook, 39, 20));
		// A press inside the area with its release outside it must open nothing, so a screen opens
		// only when the release also falls in the area.
		Screens.touch(coin, MotionEvent.ACTION_DOWN, 60, 20);
		Screens.touch(coin, MotionEvent.ACTION_UP, 20, 50);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** Only the fifth run shows RateAppDialog; "yes" opens the package's store page, "no" closes it. */
	@Test
	public void ratePromptOnFifthRun() {
		for (int run = 1; run <= 6; run++) {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			AlertDialog dialog = rateDialog(home);
			// Each loop pass builds a new HomeActivity, so the run count is read from storage; the
			// dialog may appear only when run equals 5.
			assertEquals("run " + run, run == 5, dialog != null);
			if (dialog != null) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				Screens.idle(0);
				Intent store = shadowOf(home).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, store.getAction());
				assertEquals("market://details?id=com.weltazo.ultimatedecider", store.getDataString());
			}
		}
		// Putting the stored count back to 4 makes the next setup the fifth run again, so the
		// dialog shows once more and the negative button can be checked.
		UltimateDeciderApplication.instance.getPreferences().edit().putInt("runCount", 4).commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AlertDialog dialog = rateDialog(home);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(0);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** At start the app subscribes to push with IntroActivity as the screen a push opens. */
	@Test
	public void pushSubscriptionOpensIntro() {
		// The static map must hold exactly one entry, to IntroActivity; a second subscribe call or
		// a different activity fails the check.
		assertEquals(Collections.singletonMap("", IntroActivity.class), PushService.subscriptions);
		assertEquals(IntroActivity.class, PushService.defaultPushCallback);
	}

	private static boolean opens(HomeActivity home, View image, float x, float y) {
		Screens.tap(image, x, y);
		// Because getNextStartedActivity consumes the started intent, each call reports only the
		// start caused by its own tap.
		return shadowOf(home).getNextStartedActivity() != null;
	}

	private static AlertDialog rateDialog(HomeActivity home) {
		// Idling first lets any posted dialog show. The result is the first showing RateAppDialog,
		// or null when none is showing.
		Screens.idle(0);
		for (Fragment fragment : home.getSupportFragmentManager().getFragments())
			if (fragment instanceof RateAppDialog && ((RateAppDialog) fragment).getDialog().isShowing())
				return (AlertDialog) ((RateAppDialog) fragment).getDialog();
		return null;
	}
}
