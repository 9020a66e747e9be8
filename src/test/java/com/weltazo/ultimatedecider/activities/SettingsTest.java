/*
 * Robolectric tests of the settings form that edits the question and its eight option slots: how
 * each game lays out and prefills the rows, how invalid input is refused with a toast, and how a
 * save or a blank save is written to preferences and reported back. The form is opened with a
 * decisionTypeOrdinal extra holding Game.ordinal(), either from a game's Edit button or built
 * directly by settings(). save() types into the inputs and presses the bar's right button to
 * submit, and rejected() builds on it to check a failed save. shown() turns the eight row
 * visibilities into a string, x for visible and - otherwise.
 */
package com.weltazo.ultimatedecider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.Screens;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.OptionLabels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/** A game's "Edit" opens its settings with defaults; a valid form saves, returns OK and the game reloads with the question. */
	@Test
	public void editSavesAndGameReloads() {
		// Marking the coin overlay as seen lets the game start without its help dialog.
		prefs().edit().putBoolean(Game.CoinToss.getHelpOverlayKey(), true).commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.tap(home.findViewById(R.id.imgCoin), 60, 20);
		ActivityController<CoinTossActivity> game = Robolectric.buildActivity(CoinTossActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		game.get().findViewById(R.id.button_bartop_right).performClick();
		// The form receives the ordinal of the game it was opened from.
		SettingsActivity settings = Screens.next(game.get(), SettingsActivity.class);
		assertEquals(Game.CoinToss.ordinal(), settings.getIntent().getIntExtra("decisionTypeOrdinal", -1));
		assertEquals("Heads", settings.optionInputs[0].getHint().toString());
		assertEquals("Tails", settings.optionInputs[1].getHint().toString());
		assertEquals(1, ((ViewGroup) Screens.view(settings, "layout_settings_legend1")).getChildCount());
		// Only the first two rows, Heads and Tails, are visible for the coin.
		assertEquals("xx------", shown(settings));
		save(settings, "Swim?", "Pool", "Sea");
		assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// Option slot 1 is stored under OptionLabels.optionNames[1].
		assertEquals("Sea", prefs().getString(OptionLabels.optionNames[1], null));
		// Pause, deliver the result, then resume, as when returning from settings; the title below
		// shows the game picked up the saved question.
		game.pause();
		shadowOf(game.get()).receiveResult(settings.getIntent(), Activity.RESULT_OK, null);
		game.resume();
		assertEquals("Swim?", ((TextView) game.get().findViewById(R.id.textview_bartop_title)).getText().toString());
	}

	/** The form per game: the coin keeps the first two saved options, the dice pad blank rows to six faces, yes/no answers are fixed. */
	@Test
	public void formShowsSavedOptionsPerGame() {
		// Options sit in slots 1, 4 and 7, with B, E and H.
		UltimateDeciderApplication.instance.saveQuestion("Which one?", null, "B", null, null, "E", null, null, "H");
		SettingsActivity coin = settings(Game.CoinToss);
		// The coin shows its two rows at the first two filled slots, 1 and 4.
		assertEquals("-x--x---", shown(coin));
		// Slot 4 is the coin's second row, so it gets the Tails hint.
		assertEquals("Tails", coin.optionInputs[4].getHint().toString());
		assertEquals("E", coin.optionInputs[4].getText().toString());
		SettingsActivity dice = settings(Game.DieToss);
		// The dice show six rows: the filled slots 1, 4 and 7 plus blank rows 0, 2 and 3 to make
		// six faces.
		assertEquals("xxxxx--x", shown(dice));
		// Slot 7 is the sixth visible row, so its hint is the sixth face name.
		assertEquals(dice.getString(R.string.lblSix), dice.optionInputs[7].getHint().toString());
		assertEquals("", dice.optionInputs[0].getText().toString());
		// All nulls remove the saved question before the yes/no form is opened.
		UltimateDeciderApplication.instance.saveQuestion(null, null, null, null, null, null, null, null, null);
		SettingsActivity yesNo = settings(Game.YesNo);
		assertEquals("No", yesNo.optionInputs[1].getText().toString());
		assertFalse(yesNo.optionInputs[1].isEnabled());
	}

	/** Each branch of validateInput and hasMinimumOptions toasts its own message and saves nothing; Back says changes were not saved. */
	@Test
	public void invalidFormsToastAndSaveNothing() {
		SettingsActivity coin = settings(Game.CoinToss);
		// Each case breaks one rule: an empty question, 4 characters, 141 characters, an option of
		// 51 characters, then a missing second option.
		rejected(coin, "Please enter a question", "", "A", "B");
		rejected(coin, "The question is too short", "Abcd", "A", "B");
		// new char[141] is all '\0', so replacing it gives 141 x's.
		rejected(coin, "The question is too long", new String(new char[141]).replace('\0', 'x'), "A", "B");
		rejected(coin, "An option is too long", "Which?", new String(new char[51]).replace('\0', 'x'), "B");
		rejected(coin, "Please enter all options", "Which?", "A", "");
		// The colours form needs two options, and one is not enough.
		rejected(settings(Game.Colours), "Please enter at least two options", "Which?", "A");
		// The dice need all six faces, and five are not enough.
		rejected(settings(Game.DieToss), "Please enter all options", "Which?", "1", "2", "3", "4", "5");
		// Leaving after only failed saves reports RESULT_CANCELED.
		coin.onBackPressed();
		assertEquals("Changes not saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(coin).getResultCode());
	}

	/** Each clear button empties its own field; saving all blank clears the saved question and returns OK. */
	@Test
	public void clearButtonsThenBlankSaveClearsQuestion() {
		UltimateDeciderApplication.instance.saveQuestion("Where to go?", "A", "B", "C", "D", "E", "F", "G", "H");
		SettingsActivity settings = settings(Game.WheelOfFortune);
		Screens.view(settings, "imgSettingsClearQuestion").performClick();
		assertEquals("", settings.questionInput.getText().toString());
		for (int i = 0; i < 8; i++) {
			assertEquals(String.valueOf((char) ('A' + i)), settings.optionInputs[i].getText().toString());
			Screens.view(settings, "imgSettingsClearOption" + i).performClick();
			assertEquals("", settings.optionInputs[i].getText().toString());
		}
		settings.findViewById(R.id.button_bartop_right).performClick();
		// A blank save removes the keys rather than storing empty strings.
		assertFalse(prefs().contains("question"));
		assertFalse(prefs().contains(OptionLabels.optionNames[0]));
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
	}

	private static SharedPreferences prefs() {
		return UltimateDeciderApplication.instance.getPreferences();
	}

	private static SettingsActivity settings(Game game) {
		// Opens the form directly with the game's ordinal, as a game's Edit button does.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("decisionTypeOrdinal", game.ordinal());
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private static String shown(SettingsActivity settings) {
		String rows = "";
		for (int i = 0; i < 8; i++)
			rows += Screens.view(settings, "layout_settings_option" + i).getVisibility() == View.VISIBLE ? "x" : "-";
		return rows;
	}

	private static void save(SettingsActivity settings, String question, String... options) {
		// Fills only as many option inputs as are given, leaving the rest as they are.
		settings.questionInput.setText(question);
		for (int i = 0; i < options.length; i++)
			settings.optionInputs[i].setText(options[i]);
		settings.findViewById(R.id.button_bartop_right).performClick();
	}

	private static void rejected(SettingsActivity settings, String toast, String question, String... options) {
		save(settings, question, options);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// A refused save leaves the form open and stores no question.
		assertFalse(settings.isFinishing());
		assertFalse(prefs().contains("question"));
	}
}
