/*
 * Robolectric tests that open each decision game from its home-screen icon, drive it with taps,
 * flings and idle time, and check the drawables, texts, toasts and share button it ends on. open
 * looks up a game's activity class and icon row by Game.ordinal(), so GAMES and HOME must stay in
 * the order of Game.values(). setUp marks every help overlay as already seen so games start
 * straight into play, and most game tests swap the activity's random for fixed(), which makes the
 * draw known in advance. assertShare and assertTip act on the game as well as check it, so where a
 * test calls them matters.
 */
package com.weltazo.ultimatedecider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.Screens;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.dialogs.FacebookPostDialog;
import com.weltazo.ultimatedecider.dialogs.HelpOverlayDialog;
import com.weltazo.ultimatedecider.util.Game;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The six decision games from the home screen, their help overlay and tips, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	/**
	 * Indexed by Game.ordinal() in open and kept in the same order as HOME; a mismatch would
	 * launch the wrong activity and break the unchecked cast at the caller.
	 */
	private static final Class<?>[] GAMES = {CoinTossActivity.class, ColoursActivity.class, DieTossActivity.class,
			FlowerActivity.class, WheelOfFortuneActivity.class, YesNoActivity.class};
	/**
	 * One row per game, again by ordinal: a home-screen view id and two offsets passed with it to
	 * Screens.fromHome; the YesNo row's 80, 10 is the same tap laterStart makes on imgYesNo.
	 */
	private static final int[][] HOME = {{R.id.imgCoin, 40, 10}, {R.id.imgColours, 80, 44}, {R.id.imgDice, 110, 14},
			{R.id.imgDaisy, 10, 14}, {R.id.imgWheelOfFortune, 40, 44}, {R.id.imgYesNo, 80, 10}};

	@Before
	public void setUp() {
		// assertShare looks for a screenshot file under getExternalFilesDir, so storage is
		// reported as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Setting every game's overlay key to true lets games start without the help overlay;
		// helpOverlayOnFirstStartThenTipOrAd clears them to reach the first-start path.
		SharedPreferences.Editor editor = preferences().edit();
		for (Game game : Game.values())
			editor.putBoolean(game.getHelpOverlayKey(), true);
		// commit writes synchronously, so the keys are in place before the first activity is
		// built.
		editor.commit();
	}

	/** A tap shows the tip; an upward fling flips the coin through its 12 frames to the drawn side. */
	@Test
	public void coinTossFlipsOnUpwardFling() {
		CoinTossActivity coin = open(Game.CoinToss);
		// fixed(0) makes nextInt return 0 and nextBoolean false, so the drawn side is heads, as
		// the legend checks below expect.
		coin.random = fixed(0);
		// Before any toss sharing is dimmed, no screenshot exists and clicking the button opens no
		// post dialog.
		assertShare(coin, false);
		assertTip(coin, R.string.toast_tip_cointoss_start);
		// A drag from y 300 up to y 100 at the same x is the upward fling that starts the toss.
		Screens.fling(coin, 160, 300, 160, 100);
		// Distinct drawables are counted until sharing turns active, so a frame shown over several
		// 5 ms samples counts once.
		assertEquals(12, framesUntilResult(coin, R.id.imgCoin));
		assertEquals(R.drawable.coin_sprite_heads, image(coin, "imgCoin"));
		assertEquals(R.drawable.coin_icon_heads_active, image(coin, "imgCoinLegend0"));
		assertEquals(R.drawable.coin_icon_tails_inactive, image(coin, "imgCoinLegend1"));
		assertShare(coin, true);
	}

	/** Only the saved options show; touching one cycles the highlight, slowing, until it stops on the drawn one. */
	@Test
	public void coloursHighlightStopsOnDrawnOption() {
		// saveQuestion takes the question and then eight option slots; empty strings and nulls
		// leave a slot blank, so only slots 0, 2 and 5 hold options here.
		UltimateDeciderApplication.instance.saveQuestion("Drink?", "Tea", "", "Coffee", "", "", "Juice", null, null);
		ColoursActivity colours = open(Game.Colours);
		// nextInt(bound) returns 1 % bound, so the highlight stops on the second saved option,
		// Coffee in slot 2.
		colours.random = fixed(1);
		assertEquals("Tea,,Coffee,,,Juice,,", texts(colours, "lblOption", 8));
		// 0 is View.VISIBLE and 8 is View.GONE: rows for blank slots are removed from the layout,
		// not just hidden.
		assertEquals("0,8,0,8,8,0,8,8", visibilities(colours, "layout_colours_option", 8));
		assertShare(colours, false);
		assertTip(colours, R.string.toast_tip_colours_start);
		// The touched option is highlighted first.
		Screens.tap(colours.findViewById(R.id.layout_colours_option5), 100, 20);
		assertEquals(R.drawable.colours_green_active, image(colours, "imgColour5"));
		// After 60 ms the highlight has moved from slot 5 to slot 0, past the gone rows, so the
		// cycle wraps around the visible options only.
		Screens.idle(60);
		assertEquals(R.drawable.colours_yellow_active, image(colours, "imgColour0"));
		assertEquals(R.drawable.colours_green_inactive, image(colours, "imgColour5"));
		// By 8000 ms the slowing cycle has stopped on the drawn option.
		Screens.idle(8000);
		assertEquals(R.drawable.colours_red_active, image(colours, "imgColour2"));
		assertEquals(R.drawable.colours_yellow_inactive, image(colours, "imgColour0"));
		assertShare(colours, true);
	}

	/** Saved options take their faces, padded to six; an upward fling rolls through 10 frames to the drawn face. */
	@Test
	public void dieTossRollsOnUpwardFling() {
		// Options sit in slots 1 and 4; the other four of the first six slots are blank.
		UltimateDeciderApplication.instance.saveQuestion("Drink?", "", "Tea", "", "", "Juice", null, null, null);
		DieTossActivity die = open(Game.DieToss);
		die.random = fixed(1);
		// Each saved option keeps its slot as its face, and blank faces fall back to default
		// names.
		assertEquals("One,Tea,Three,Four,Juice,Six", texts(die, "lblDieLegend", 6));
		assertShare(die, false);
		assertTip(die, R.string.toast_tip_dietoss_start);
		Screens.fling(die, 160, 300, 160, 100);
		// With fixed(1) the die lands on face index 1, the Tea face, after 10 distinct frames.
		assertEquals(10, framesUntilResult(die, R.id.imgDie));
		assertEquals(R.drawable.dice_sprite38_2, image(die, "imgDie"));
		assertEquals(R.drawable.dice_icon2_active, image(die, "imgDieLegend1"));
		assertEquals(R.drawable.dice_icon1_inactive, image(die, "imgDieLegend0"));
		assertShare(die, true);
	}

	/** Each tapped petal is revealed and flips the switcher; all twelve enable sharing; then a revealed one resets. */
	@Test
	public void flowerRevealsPetalsThenResets() {
		FlowerActivity flower = open(Game.Flower);
		ViewSwitcher switcher = flower.findViewById(R.id.viewSwitcher_flower_options);
		// Each reveal flips the switcher once, so after petal n it shows child (first + n + 1) %
		// 2.
		int first = switcher.getDisplayedChild();
		assertEquals(View.INVISIBLE, switcher.getVisibility());
		assertShare(flower, false);
		assertTip(flower, R.string.toast_tip_flower_start);
		for (int petal = 0; petal < 12; petal++) {
			// Petal n is aimed at n * 30 + 10 degrees clockwise from the top, inside its 30-degree
			// sector and 10 degrees clear of the border before it.
			double angle = Math.toRadians(petal * 30 + 10);
			// x = 110 + 80 sin and y = 110 - 80 cos put the point 80px from the centre (110, 110),
			// with y growing downward; for petal 3 the angle is 100 degrees, giving about (188.8,
			// 123.9).
			Screens.tap(flower.circleOuter, (float) (110 + 80 * Math.sin(angle)), (float) (110 - 80 * Math.cos(angle)));
			assertEquals(View.VISIBLE, switcher.getVisibility());
			assertEquals((first + petal + 1) % 2, switcher.getDisplayedChild());
			// After 600 ms the revealed petal has faded to alpha 0.3.
			Screens.idle(600);
			assertEquals(0.3f, Screens.view(flower, "imgFlowerPetal" + petal).getAlpha(), 0.01f);
			// Sharing stays at half alpha until the twelfth petal is revealed.
			assertEquals(petal == 11 ? 1f : 0.5f, flower.facebookButton.getAlpha(), 0f);
		}
		assertShare(flower, true);
		// (110, 30) is straight above the centre, on the already revealed petal 0, and tapping it
		// resets the game; petal 5 is checked as a sample.
		Screens.tap(flower.circleOuter, 110, 30);
		assertEquals(View.INVISIBLE, switcher.getVisibility());
		assertEquals(1f, Screens.view(flower, "imgFlowerPetal5").getAlpha(), 0f);
		assertEquals(0.5f, flower.facebookButton.getAlpha(), 0f);
	}

	/** Three saved options pick the three-slice art and colours; a strong upward fling on the left spins five turns clockwise. */
	@Test
	public void wheelSpinsToDrawnSlice() {
		// Options fill slots 0, 2 and 3, so there are three slices.
		UltimateDeciderApplication.instance.saveQuestion("Where?", "Home", "", "Park", "Beach", null, null, null, null);
		WheelOfFortuneActivity wheel = open(Game.WheelOfFortune);
		wheel.random = fixed(1);
		assertEquals(R.drawable.wof_wheel_6_3, image(wheel, "imgWheel"));
		// Unlike the colours rows, the legend lists the saved options packed together, without
		// gaps for blank slots.
		assertEquals("Home,Park,Beach", texts(wheel, "lblWheelLegend", 3));
		// 4 is View.INVISIBLE: unused legend rows keep their space.
		assertEquals("0,0,0,4,4,4,4,4", visibilities(wheel, "layout_legend", 8));
		assertEquals(R.drawable.legend_red_inactive, image(wheel, "imgWheelLegend0"));
		assertEquals(R.drawable.legend_purple_inactive, image(wheel, "imgWheelLegend1"));
		assertEquals(R.drawable.legend_yellow_inactive, image(wheel, "imgWheelLegend2"));
		assertShare(wheel, false);
		assertTip(wheel, R.string.toast_tip_wheeloffortune_start);
		// The drag runs from y 200 up to y 20 at x 50 inside the wheel frame.
		Screens.fling(wheel.findViewById(R.id.layout_wheel_frame), 50, 200, 50, 20);
		Screens.idle(4500);
		// 1790 = 5 * 360 + 290: five full turns plus the angle at which slice 1, Park, rests.
		assertEquals(1790f, wheel.wheelImage.getRotation(), 0f);
		assertEquals(R.drawable.legend_purple_active, image(wheel, "imgWheelLegend1"));
		assertShare(wheel, true);
	}

	/** Touching an option starts toggling that slows until it lands on the drawn answer. */
	@Test
	public void yesNoTogglesToDrawnAnswer() {
		YesNoActivity yesNo = open(Game.YesNo);
		// fixed(0) makes the answer yes.
		yesNo.random = fixed(0);
		assertShare(yesNo, false);
		assertTip(yesNo, R.string.toast_tip_yesno_start);
		Screens.tap(yesNo.findViewById(R.id.imgYesNoButton0), 50, 50);
		assertEquals(R.drawable.yesno_button_yes_active, image(yesNo, "imgYesNoButton0"));
		// After 110 ms the highlight has toggled to no.
		Screens.idle(110);
		assertEquals(R.drawable.yesno_button_no_active, image(yesNo, "imgYesNoButton1"));
		assertEquals(R.drawable.yesno_button_yes_inactive, image(yesNo, "imgYesNoButton0"));
		// By 8000 ms the toggling has stopped on yes and its label is active too.
		Screens.idle(8000);
		assertEquals(R.drawable.yesno_button_yes_active, image(yesNo, "imgYesNoButton0"));
		assertEquals(R.drawable.yesno_label_yes_active, image(yesNo, "imgYesNoLabel0"));
		assertEquals(R.drawable.yesno_label_no_inactive, image(yesNo, "imgYesNoLabel1"));
		assertShare(yesNo, true);
	}

	/** Each game's first start shows its overlay once; the top-left icon reopens it, a tap closes it; later starts tip or ad. */
	@Test
	public void helpOverlayOnFirstStartThenTipOrAd() {
		// Clearing every preference removes the overlay-seen keys, so each game takes its
		// first-start path.
		preferences().edit().clear().commit();
		for (Game game : Game.values()) {
			GameActivity activity = open(game);
			// The overlay's subtitle is the game's own subtitle string.
			HelpOverlayDialog overlay = shown(activity, HelpOverlayDialog.class);
			assertEquals(activity.getString(game.getSubtitleRes()),
					((TextView) overlay.getView().findViewById(R.id.textview_help_start_subtitle)).getText().toString());
			// The seen key is already stored while the overlay is still open.
			assertTrue(preferences().getBoolean(game.getHelpOverlayKey(), false));
			overlay.getView().performClick();
			assertNull(shown(activity, HelpOverlayDialog.class));
			activity.findViewById(R.id.imageview_bartop_left).performClick();
			assertNotNull(shown(activity, HelpOverlayDialog.class));
		}
		// Resetting toasts means a null below proves this start made no toast at all.
		ShadowToast.reset();
		ActivityController<YesNoActivity> later = laterStart(1);
		assertNull(shown(later.get(), HelpOverlayDialog.class));
		assertNull(ShadowToast.getLatestToast());
		// With draw 1 the later start makes no tip; the last FlurryAgent log line records a
		// full-screen ad request instead.
		assertEquals("ad requested: Decider_Android_FullScreen FULLSCREEN",
				ShadowLog.getLogsForTag("FlurryAgent").get(ShadowLog.getLogsForTag("FlurryAgent").size() - 1).msg);
		// Stopping and restarting the same activity shows the tip toast.
		later.pause().stop().restart().start();
		assertEquals(later.get().getString(R.string.toast_tip_yesno_start), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// A fresh start with draw 0 shows the tip directly rather than an ad.
		laterStart(0);
		assertEquals(later.get().getString(R.string.toast_tip_yesno_start), ShadowToast.getTextOfLatestToast());
	}

	/** The top bar's title and right button shrink a long text to fit their width; a short title keeps its size; padding past the width stops at 1px. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void topBarTextShrinksToFit() {
		TextView title = open(Game.CoinToss).findViewById(R.id.textview_bartop_title);
		// The short default title keeps the full 20px size.
		assertEquals(20f, title.getTextSize(), 0f);
		String question = "Which of all these long and winding roads should we take on our trip to the sea next summer?";
		UltimateDeciderApplication.instance.saveQuestion(question, "A", "B", null, null, null, null, null, null);
		Activity coin = open(Game.CoinToss);
		title = coin.findViewById(R.id.textview_bartop_title);
		assertEquals(question, title.getText().toString());
		assertTrue(title.getTextSize() < 20f);
		// The shrunk paint must fit the whole question inside the width left after both paddings.
		assertTrue(title.getPaint().measureText(question) <= title.getWidth() - title.getPaddingLeft() - title.getPaddingRight());
		TextView edit = coin.findViewById(R.id.button_bartop_right);
		float size = edit.getTextSize();
		// Setting new text refits it straight away, without another layout pass.
		edit.setText("Edit the question and all of its options");
		assertTrue(edit.getTextSize() < size);
		// Padding wider than the view leaves no room, so shrinking stops at the 1px floor.
		title.setPadding(title.getWidth() + 1, 0, 0, 0);
		title.setText(question);
		assertEquals(1f, title.getTextSize(), 0f);
		edit.setPadding(edit.getWidth() + 1, 0, 0, 0);
		edit.setText("Edit");
		assertEquals(1f, edit.getTextSize(), 0f);
	}

	/** The dice keep only the first six saved options, in slot order, skipping empty slots. */
	@Test
	public void diceKeepFirstSixSavedOptions() {
		UltimateDeciderApplication.instance.saveQuestion("Drink?", "A", "B", "", "D", "E", "F", "G", "H");
		// Slot 2 is empty and is skipped, and the seventh and eighth options, G and H, are
		// dropped.
		assertEquals("A,B,D,E,F,G", texts(open(Game.DieToss), "lblDieLegend", 6));
	}

	/** With 5 slices slice 2 rests at 278 degrees: one turn clockwise after a weak fling, five anticlockwise after a strong one. */
	@Test
	public void wheelRestsAtTargetAngleOfDrawnSlice() {
		UltimateDeciderApplication.instance.saveQuestion("Where?", "A", "B", "C", "D", "E", null, null, null);
		WheelOfFortuneActivity wheel = open(Game.WheelOfFortune);
		// fixed(2) draws slice 2 of the five.
		wheel.random = fixed(2);
		assertEquals(R.drawable.wof_wheel_5, image(wheel, "imgWheel"));
		View frame = wheel.findViewById(R.id.layout_wheel_frame);
		// A short 50px upward drag is the weak fling: the wheel ends one turn clockwise past 278.
		Screens.fling(frame, 50, 150, 50, 100);
		Screens.idle(4500);
		assertEquals(278f + 360f, wheel.wheelImage.getRotation(), 0f);
		// Dragging down by 180px flings the other way; the expected angle is 278 - 360 - 5 * 360 =
		// -1882.
		Screens.fling(frame, 50, 20, 50, 200);
		Screens.idle(4500);
		assertEquals(278f - 360f - 5 * 360f, wheel.wheelImage.getRotation(), 0f);
	}

	/** A touch on a quadrant border maps to the petal across it, the rim still counts, outside the circle nothing does. */
	@Test
	public void flowerSectorForTouch() {
		FlowerActivity flower = open(Game.Flower);
		// Top, right, bottom and left rim points of the circle centred at (110, 110) with radius
		// 110, each on a quadrant border.
		float[][] points = {{110, 0}, {220, 110}, {110, 220}, {0, 110}};
		for (int quarter = 0; quarter < 4; quarter++)
			assertEquals(quarter * 3, pressedPetal(flower, points[quarter][0], points[quarter][1]));
		// (10, 10) is about 141px from the centre, beyond the 110 radius, so no petal is pressed.
		assertEquals(-1, pressedPetal(flower, 10, 10));
		// A tap outside the circle reveals nothing, so the switcher stays hidden.
		Screens.tap(flower.circleOuter, 10, 10);
		assertEquals(View.INVISIBLE, flower.findViewById(R.id.viewSwitcher_flower_options).getVisibility());
	}

	private static SharedPreferences preferences() {
		return UltimateDeciderApplication.instance.getPreferences();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Game game) {
		int[] home = HOME[game.ordinal()];
		return Screens.fromHome(home[0], home[1], home[2], (Class<T>) GAMES[game.ordinal()]);
	}

	/**
	 * Runs the lifecycle by hand so random can be swapped after create and before start, where the
	 * tip-or-ad choice is checked.
	 */
	private static ActivityController<YesNoActivity> laterStart(int draw) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.tap(home.findViewById(R.id.imgYesNo), 80, 10);
		ActivityController<YesNoActivity> later =
				Robolectric.buildActivity(YesNoActivity.class, shadowOf(home).getNextStartedActivity()).create();
		later.get().random = fixed(draw);
		return later.start().postCreate(null).resume().visible();
	}

	/**
	 * nextInt(bound) returns draw % bound and nextBoolean is true only for draw 1; for example
	 * fixed(2).nextInt(5) is 2 and fixed(2).nextInt(2) is 0.
	 */
	private static Random fixed(final int draw) {
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return draw % bound;
			}

			@Override
			public boolean nextBoolean() {
				return draw == 1;
			}
		};
	}

	/**
	 * Gives the resource id the ImageView's drawable was created from, so tests can compare
	 * against R.drawable ids.
	 */
	private static int image(Activity activity, String id) {
		return shadowOf(((ImageView) Screens.view(activity, id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Joins the texts of views prefix0 to prefix(count - 1) with commas; an empty text leaves an
	 * empty field, as in "Tea,,Coffee".
	 */
	private static String texts(Activity activity, String prefix, int count) {
		List<CharSequence> texts = new ArrayList<>();
		for (int i = 0; i < count; i++)
			texts.add(((TextView) Screens.view(activity, prefix + i)).getText());
		return String.join(",", texts);
	}

	private static String visibilities(Activity activity, String prefix, int count) {
		List<String> visibilities = new ArrayList<>();
		for (int i = 0; i < count; i++)
			visibilities.add(String.valueOf(Screens.view(activity, prefix + i).getVisibility()));
		return String.join(",", visibilities);
	}

	private static int framesUntilResult(GameActivity game, int imageId) {
		Set<Drawable> frames = new HashSet<>();
		// Stops at full share alpha, which marks the result, or after 3000 ms of 5 ms steps.
		for (int time = 0; time < 3000 && game.facebookButton.getAlpha() < 1f; time += 5) {
			frames.add(((ImageView) game.findViewById(imageId)).getDrawable());
			Screens.idle(5);
		}
		return frames.size();
	}

	/**
	 * Toasts are reset first so an older toast can't pass the check; the tap lands at (5, 420) on
	 * the window.
	 */
	private static void assertTip(Activity game, int tipId) {
		ShadowToast.reset();
		Screens.tap(game, 5, 420);
		assertEquals(game.getString(tipId), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Checks the background resource, alpha, screenshot file and post dialog together; the click
	 * is real, so after an active check the dialog stays shown.
	 */
	private static void assertShare(GameActivity game, boolean active) {
		assertEquals(active ? R.drawable.selector_button_facebook_share : R.drawable.button_facebook_share_active,
				shadowOf(game.facebookButton.getBackground()).getCreatedFromResId());
		assertEquals(active ? 1f : 0.5f, game.facebookButton.getAlpha(), 0f);
		assertEquals(active, new File(game.getExternalFilesDir(null), "Screenshots/screenshot.png").exists());
		game.facebookButton.performClick();
		assertEquals(active, shown(game, FacebookPostDialog.class) != null);
	}

	private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
		// Idles before looking up the fragment, so a dialog just started can be found.
		Screens.idle(0);
		return Screens.shown(activity, type);
	}

	/**
	 * Presses and then cancels at the point, so the pressed petal is read without finishing a tap
	 * that would reveal it; if several were pressed the last index wins.
	 */
	private static int pressedPetal(FlowerActivity flower, float x, float y) {
		Screens.touch(flower.circleOuter, MotionEvent.ACTION_DOWN, x, y);
		int pressed = -1;
		for (int petal = 0; petal < 12; petal++)
			if (flower.petals[petal].isPressed())
				pressed = petal;
		Screens.touch(flower.circleOuter, MotionEvent.ACTION_CANCEL, x, y);
		return pressed;
	}
}
