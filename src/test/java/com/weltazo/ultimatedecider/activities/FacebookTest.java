/*
 * Robolectric tests that drive the Facebook features the way a user does, starting from the home
 * screen with taps, flings and dialog buttons. Each test then checks the toasts, views,
 * preferences, QuestionDao rows and Graph objects that result. Static helpers reset the shared
 * state, fill and submit the question forms, open the list and result screens, and find shown
 * dialog fragments. graph() sends Graph requests through the active session, opening it and
 * requesting publish_stream for posts when needed, and lastId() builds on it. FacebookRulesTest
 * reuses reset, graph, lastId, prefs and offline, so these stay package-visible.
 */
package com.weltazo.ultimatedecider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.Screens;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.database.QuestionDao;
import com.weltazo.ultimatedecider.dialogs.DeleteQuestionDialog;
import com.weltazo.ultimatedecider.dialogs.FacebookPostDialog;
import com.weltazo.ultimatedecider.dialogs.LogoutDialog;
import com.weltazo.ultimatedecider.dialogs.VotersDialog;
import com.weltazo.ultimatedecider.model.Question;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	/** Signed out, AsyncTasks run at once (onPostExecute still waits for the main looper). */
	static void reset() throws Exception {
		// The active session sits in a private static field of Session, so it is cleared by
		// reflection. Otherwise a session opened in one test could still be active in the next.
		Field active = Session.class.getDeclaredField("activeSession");
		active.setAccessible(true);
		active.set(null, null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** A coin result is shared as a photo with the edited message; offline nothing is posted. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareResultPostsScreenshotWithEditedMessage() throws Exception {
		// Mounted external storage gives the share flow a files directory for
		// Screenshots/screenshot.png, which is read back below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CoinTossActivity coin = Screens.fromHome(R.id.imgCoin, 40, 10, CoinTossActivity.class);
		// An upward fling over the coin screen tosses the coin. idle(1000) lets the toss run so
		// that result is set before sharing.
		Screens.fling(coin, 160, 400, 160, 100);
		Screens.idle(1000);
		FacebookPostDialog dialog = share(coin);
		TextView message = dialog.getView().findViewById(R.id.edittext_dialog_message);
		// The prefilled message is the format string filled with the screen title, the result's
		// label and the app centre address.
		assertEquals(coin.getString(R.string.lblFacebookPost_Message_Format, coin.getString(R.string.lblCoinToss_Title),
				coin.result.toString(), "http://www.facebook.com/appcenter/ultimatedecider"), message.getText().toString());
		// A visible preview means the post is expected to carry the screenshot.
		assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.imageview_dialog_screenshot).getVisibility());
		message.setText("Edited result");
		click(dialog, R.id.button_dialog_post);
		assertTrue(ShadowToast.showedToast(coin.getString(R.string.toast_SucceededPostingFacebookResult)));
		// The marker that lastId() posts takes the next id, so the share post's id is one less.
		JSONObject post = graph(HttpMethod.GET, String.valueOf(lastId() - 1));
		assertEquals("Edited result", post.getString("name"));
		byte[] screenshot = Files.readAllBytes(new File(coin.getExternalFilesDir(null), "Screenshots/screenshot.png").toPath());
		// The picture sent equals the screenshot file's bytes, Base64-encoded with NO_WRAP.
		assertEquals(Base64.encodeToString(screenshot, Base64.NO_WRAP), post.getString("picture"));

		// Worked check: with before = n, a post made while offline would take n + 1 and the next
		// marker n + 2. Getting n + 1 therefore proves nothing was posted.
		long before = lastId();
		offline();
		click(share(coin), R.id.button_dialog_post);
		assertTrue(ShadowToast.showedToast(coin.getString(R.string.toast_NoInternetConnection)));
		assertEquals(before + 1, lastId());
	}

	/** The list shows the saved questions in alternating stripes, or none; "Log out" only when signed in. */
	@Test
	public void myQuestionsListSavedQuestions() {
		// With no rows and no session, the empty label shows and Log out stays hidden.
		FacebookQuestionsActivity list = openList();
		assertEquals(View.VISIBLE, list.findViewById(R.id.lblFacebookNoQuestionsFound).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.btnFacebookLogout).getVisibility());

		QuestionDao.insertQuestion(new Question("1", "Tea or coffee?"));
		QuestionDao.insertQuestion(new Question("2", "Stay or go?"));
		// The session opened before the list is rebuilt is what makes Log out visible the second
		// time.
		Session.openActiveSession(null, false, null);
		list = openList();
		ViewGroup rows = list.findViewById(R.id.layout_facebook_questions);
		assertEquals(2, rows.getChildCount());
		// Rows keep insertion order. The first row gets the dark grey stripe and the second the
		// black one.
		assertEquals("Stay or go?", ((TextView) rows.getChildAt(1).findViewById(R.id.lblFacebookQuestionName)).getText());
		assertEquals(R.drawable.bg_darkgrey_stripe, shadowOf(rows.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bg_black_stripe, shadowOf(rows.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, list.findViewById(R.id.lblFacebookNoQuestionsFound).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.btnFacebookLogout).getVisibility());
	}

	/** The ask screen is prefilled, validates, posts to me/questions, stores it and the list shows it. */
	@Test
	public void askQuestionPostsAndListsIt() throws Exception {
		// The last question and its options are stored in the preferences, and the ask screen
		// reads them back to prefill its fields.
		UltimateDeciderApplication.instance.saveQuestion("Tea or coffee?", "Tea", "Coffee", null, null, null, null, null, null);
		FacebookQuestionsActivity list = openList();
		list.findViewById(R.id.btnFacebookAskNewQuestion).performClick();
		FacebookQuestionNewActivity ask = Screens.next(list, FacebookQuestionNewActivity.class);
		assertEquals("Tea or coffee?", field(ask, "tbAskFacebookQuestion").getText().toString());
		// Option fields count from 0, so the second saved option lands in tbAskFacebookOption1.
		assertEquals("Coffee", field(ask, "tbAskFacebookOption1").getText().toString());
		// assertValidates overwrites the prefilled fields. The submit below sets all of them anew.
		assertValidates(ask);

		// A blank third option between filled ones is accepted. "Dogs" is still saved as Option3
		// in the preferences, but it is posted as the question's second option, at index 1 on the
		// graph.
		assertEquals(ask.getString(R.string.toast_SucceededPostingFacebookQuestion), submit(ask, "Cats or dogs?", "Cats", "", "Dogs"));
		assertTrue(ask.isFinishing());
		assertEquals("Cats or dogs?", prefs().getString("question", null));
		assertEquals("Dogs", prefs().getString("Option3", null));
		Question saved = QuestionDao.getQuestions().get(0);
		assertEquals("Cats or dogs?", saved.getText());
		// The stored id is the Graph id, so the posted question can be fetched back by it.
		JSONObject posted = graph(HttpMethod.GET, saved.getId());
		assertEquals("Cats or dogs?", posted.getString("question"));
		assertEquals("Dogs", posted.getJSONObject("options").getJSONArray("data").getJSONObject(1).getString("name"));
		// A fresh list screen reads the database again, so the new question is its first row.
		ViewGroup rows = openList().findViewById(R.id.layout_facebook_questions);
		assertEquals("Cats or dogs?", ((TextView) rows.getChildAt(0).findViewById(R.id.lblFacebookQuestionName)).getText());
	}

	/** A tapped question shows its options' counts (asking for user_questions), Refresh updates them. */
	@Test
	public void questionResultShowsVoteCounts() throws Exception {
		// askOnGraph creates the question both on the graph and in the database. vote then adds
		// one voter to option 0.
		String id = askOnGraph("Tea or coffee?", "Tea", "Coffee");
		vote(id, 0, "Ann");
		FacebookQuestionResultActivity result = openResult();
		// Opening the result screen asks for user_questions on the active session.
		assertTrue(Session.getActiveSession().getPermissions().contains("user_questions"));
		assertEquals("Tea or coffee?", ((TextView) result.findViewById(R.id.lblFacebookQuestion)).getText());
		// One vote gives the singular form; zero, like two, gives the plural.
		assertEquals(Arrays.asList("1 vote", "0 votes"), voteCounts(result));

		vote(id, 0, "Bob");
		vote(id, 1, "Cy");
		// On the result screen the bar's right button is Refresh. After idle(0) the counts include
		// the two new votes.
		result.findViewById(R.id.button_bartop_right).performClick();
		Screens.idle(0);
		assertEquals(Arrays.asList("2 votes", "1 vote"), voteCounts(result));

		// A result screen for an id the graph does not know shows the failure toast instead of
		// counts.
		Robolectric.buildActivity(FacebookQuestionResultActivity.class,
				new Intent().putExtra("id", "404")).setup();
		Screens.idle(0);
		assertTrue(ShadowToast.showedToast(result.getString(R.string.toast_FailedGettingFacebookQuestion)));
	}

	/** Tapping an option shows its voters' names, or that there are no votes. */
	@Test
	public void votersDialogListsNames() throws Exception {
		vote(askOnGraph("Tea or coffee?", "Tea", "Coffee"), 0, "Ann");
		FacebookQuestionResultActivity result = openResult();
		ViewGroup options = result.findViewById(R.id.layout_facebook_question_options);
		// Tapping an option row fetches its voters. idle(0) lets the response arrive and
		// VotersDialog show.
		Screens.tap(options.getChildAt(0), 5, 5);
		Screens.idle(0);
		View voters = fragment(result, VotersDialog.class).getView();
		assertEquals("Tea", ((TextView) voters.findViewById(R.id.textview_dialog_optionname)).getText());
		assertEquals("Ann", ((TextView) voters.findViewById(R.id.lblFacebookVotername)).getText());
		// When there are voters, the no-votes label is hidden.
		assertEquals(View.GONE, voters.findViewById(R.id.textview_dialog_novotes).getVisibility());

		// The first dialog is dismissed before the second tap, so the lookup below deals with the
		// second option's dialog.
		fragment(result, VotersDialog.class).dismiss();
		Screens.tap(options.getChildAt(1), 5, 5);
		Screens.idle(0);
		assertEquals(View.VISIBLE, fragment(result, VotersDialog.class).getView()
				.findViewById(R.id.textview_dialog_novotes).getVisibility());
	}

	/** The delete icon asks first; cancel keeps the question, confirm removes it and reloads the list. */
	@Test
	public void deleteQuestionAfterConfirming() {
		QuestionDao.insertQuestion(new Question("1", "Tea or coffee?"));
		QuestionDao.insertQuestion(new Question("2", "Stay or go?"));
		FacebookQuestionsActivity list = openList();
		ViewGroup rows = list.findViewById(R.id.layout_facebook_questions);
		// The delete icon only opens DeleteQuestionDialog. Nothing is removed until its delete
		// button is pressed.
		rows.getChildAt(0).findViewById(R.id.imgFacebookDeleteQuestion).performClick();
		Screens.idle(0);
		click(fragment(list, DeleteQuestionDialog.class), R.id.button_dialog_cancel);
		assertEquals(2, QuestionDao.getQuestions().size());

		rows.getChildAt(0).findViewById(R.id.imgFacebookDeleteQuestion).performClick();
		Screens.idle(0);
		click(fragment(list, DeleteQuestionDialog.class), R.id.button_dialog_delete);
		// Row 0 was question 1, so confirming removes it and only question 2 remains. The same
		// rows view now holds one child, so the list was reloaded in place.
		assertEquals("2", QuestionDao.getQuestions().get(0).getId());
		assertEquals(1, QuestionDao.getQuestions().size());
		assertEquals(list.getString(R.string.toast_SucceededDeletingFacebookQuestion), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows.getChildCount());
		assertEquals("Stay or go?", ((TextView) rows.getChildAt(0).findViewById(R.id.lblFacebookQuestionName)).getText());
	}

	/** Confirmed logout closes the session, wipes the token and the questions; offline it keeps them. */
	@Test
	public void logoutWipesSessionTokenAndQuestions() {
		QuestionDao.insertQuestion(new Question("1", "Tea or coffee?"));
		// A token and an expiry are planted so the test can show that a confirmed logout removes
		// both keys.
		prefs().edit().putString("facebookAccessToken", "token").putLong("facebookAccessTokenExpires", 1L).commit();
		Session session = Session.openActiveSession(null, false, null);
		FacebookQuestionsActivity list = openList();
		// offline() returns the current network so it can be put back later for the second logout.
		NetworkInfo network = offline();
		// Offline, a confirmed logout only shows the no-connection toast. The session, the token
		// and the stored question all stay.
		logout(list);
		assertTrue(ShadowToast.showedToast(list.getString(R.string.toast_NoInternetConnection)));
		assertTrue(session.isOpened());
		assertTrue(prefs().contains("facebookAccessToken"));
		assertEquals(1, QuestionDao.getQuestions().size());

		// Back online, the same steps close the session, remove both token keys and every
		// question, and switch the list to its empty state.
		shadowOf(connectivity()).setActiveNetworkInfo(network);
		logout(list);
		assertFalse(session.isOpened());
		assertFalse(prefs().contains("facebookAccessToken"));
		assertFalse(prefs().contains("facebookAccessTokenExpires"));
		assertTrue(QuestionDao.getQuestions().isEmpty());
		assertEquals(list.getString(R.string.toast_SucceededDisconnectingFacebook), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.findViewById(R.id.btnFacebookLogout).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.lblFacebookNoQuestionsFound).getVisibility());
	}

	/** The licence-checked ask screen shows the refusing licence dialog; behind it the form validates and posts. */
	@Test
	public void licenceCheckedAskScreen() throws Exception {
		// Built directly, this screen shows the licence dialog at once. Pressing its positive
		// button finishes the activity.
		FacebookNewQuestionActivity refused = Robolectric.buildActivity(FacebookNewQuestionActivity.class).setup().get();
		AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(licence.isShowing());
		licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertTrue(refused.isFinishing());

		// On this second instance no licence button is pressed. Its form is filled and submitted
		// as it is.
		FacebookNewQuestionActivity ask = Robolectric.buildActivity(FacebookNewQuestionActivity.class).setup().get();
		assertValidates(ask);
		assertEquals(ask.getString(R.string.toast_SucceededPostingFacebookQuestion), submit(ask, "Tea or coffee?", "Tea", "Coffee"));
		assertTrue(ask.isFinishing());
		Question saved = QuestionDao.getQuestions().get(0);
		assertEquals("Tea or coffee?", graph(HttpMethod.GET, saved.getId()).getString("question"));
	}

	/** Stored token: with no session, the token and expiry in the preferences open the new session. */
	@Test
	public void storedTokenIsReused() {
		// Only the preferences hold a token here. The checks below show the new session was opened
		// from it, with the expiry kept to the millisecond.
		prefs().edit().putString("facebookAccessToken", "stored").putLong("facebookAccessTokenExpires", 4102444800000L).commit();
		UltimateDeciderApplication.instance.saveQuestion("Tea or coffee?", "Tea", "Coffee", null, null, null, null, null, null);
		FacebookQuestionsActivity list = openList();
		list.findViewById(R.id.btnFacebookAskNewQuestion).performClick();
		// Pressing Post on the prefilled form needs a session, and that is where the stored token
		// is used.
		Screens.next(list, FacebookQuestionNewActivity.class).findViewById(R.id.button_bartop_right).performClick();
		Screens.idle(0);
		assertEquals("stored", Session.getActiveSession().getAccessToken());
		assertEquals(4102444800000L, Session.getActiveSession().getExpirationDate().getTime());
		// One saved question shows that the post made with the stored token succeeded.
		assertEquals(1, QuestionDao.getQuestions().size());
	}

	/**
	 * Each submit breaks one rule and returns its toast. long141 has 141 characters and
	 * long141.substring(90) has 141 - 90 = 51, one string for each length check; "Tea?" is four
	 * characters long.
	 */
	private static void assertValidates(FragmentActivity form) {
		String long141 = new String(new char[141]).replace('\0', 'q');
		assertEquals(form.getString(R.string.toast_PleaseEnterQuestion), submit(form, "", "Tea", "Coffee"));
		assertEquals(form.getString(R.string.toast_QuestionTooShort), submit(form, "Tea?", "Tea", "Coffee"));
		assertEquals(form.getString(R.string.toast_QuestionTooLong), submit(form, long141, "Tea", "Coffee"));
		assertEquals(form.getString(R.string.toast_OptionTooLong), submit(form, "Tea or coffee?", "Tea", long141.substring(90)));
		assertEquals(form.getString(R.string.toast_PleaseEnterOptions_AtLeastTwo), submit(form, "Tea or coffee?", "", "Tea"));
		// A rejected form never opens a session or stores a question, so validation runs before
		// any Facebook work.
		assertNull(Session.getActiveSession());
		assertTrue(QuestionDao.getQuestions().isEmpty());
	}

	/**
	 * Fills the question and all eight option fields, blanking those past the given options,
	 * presses the bar's right button and returns the latest toast text. If this press shows no
	 * toast, the text of an earlier one comes back.
	 */
	private static String submit(FragmentActivity form, String question, String... options) {
		field(form, "tbAskFacebookQuestion").setText(question);
		// The fields tbAskFacebookOption0 to 7 must exist. A missing id name gives a null view,
		// and setText throws.
		for (int i = 0; i < 8; i++)
			field(form, "tbAskFacebookOption" + i).setText(i < options.length ? options[i] : "");
		form.findViewById(R.id.button_bartop_right).performClick();
		Screens.idle(0);
		return ShadowToast.getTextOfLatestToast();
	}

	private static EditText field(FragmentActivity form, String name) {
		return Screens.view(form, name);
	}

	/**
	 * The tap at (60, 20) on the Facebook image opens the list. idle(0) lets work posted during
	 * its start finish.
	 */
	private static FacebookQuestionsActivity openList() {
		FacebookQuestionsActivity list = Screens.fromHome(R.id.imgFacebook, 60, 20, FacebookQuestionsActivity.class);
		Screens.idle(0);
		return list;
	}

	private static FacebookQuestionResultActivity openResult() {
		FacebookQuestionsActivity list = openList();
		// Taps the first row, so the result screen shows the first stored question.
		Screens.tap(((ViewGroup) list.findViewById(R.id.layout_facebook_questions)).getChildAt(0), 5, 5);
		FacebookQuestionResultActivity result = Screens.next(list, FacebookQuestionResultActivity.class);
		Screens.idle(0);
		return result;
	}

	/**
	 * Collects the vote-count labels in row order, one for each option.
	 */
	private static List<String> voteCounts(FacebookQuestionResultActivity result) {
		ViewGroup options = result.findViewById(R.id.layout_facebook_question_options);
		List<String> counts = new ArrayList<String>();
		for (int i = 0; i < options.getChildCount(); i++)
			counts.add(((TextView) options.getChildAt(i).findViewById(R.id.lblFacebookQuestionOptionVoteCount)).getText().toString());
		return counts;
	}

	/**
	 * The share button opens FacebookPostDialog only after idle(0). fragment() fails the test if
	 * the dialog is not shown.
	 */
	private static FacebookPostDialog share(CoinTossActivity coin) {
		coin.findViewById(R.id.btnFacebookShare).performClick();
		Screens.idle(0);
		return fragment(coin, FacebookPostDialog.class);
	}

	private static void logout(FacebookQuestionsActivity list) {
		list.findViewById(R.id.btnFacebookLogout).performClick();
		Screens.idle(0);
		// The logout button only shows LogoutDialog, and the dialog's logout button does the work.
		click(fragment(list, LogoutDialog.class), R.id.button_dialog_logout);
	}

	private static void click(DialogFragment dialog, int button) {
		// idle(0) then runs whatever the click posted, such as request callbacks.
		dialog.getView().findViewById(button).performClick();
		Screens.idle(0);
	}

	/**
	 * Like Screens.shown, but fails with the type's name when nothing of that type is shown.
	 */
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		T found = Screens.shown(activity, type);
		assertTrue(type.getSimpleName() + " shown", found != null);
		return found;
	}

	static SharedPreferences prefs() {
		return UltimateDeciderApplication.instance.getPreferences();
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Returns the current network so a test can restore it. With null set, NetworkUtils.isOnline
	 * reports false.
	 */
	static NetworkInfo offline() {
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		return network;
	}

	/** A question as the app stores it: on the graph and in the database. */
	private static String askOnGraph(String question, String... options) throws Exception {
		// The options go as one JSON array string under "options". The returned id is also stored
		// in QuestionDao so the list shows the question.
		String id = graph(HttpMethod.POST, "me/questions", "question", question,
				"options", new JSONArray(Arrays.asList(options)).toString()).getString("id");
		QuestionDao.insertQuestion(new Question(id, question));
		return id;
	}

	/** A friend's vote, cast through the graph. */
	private static void vote(String question, int option, String name) throws Exception {
		// Reads the question back to find the Graph id of the chosen option, then posts a vote
		// with the voter's name to that option's votes edge.
		String optionId = graph(HttpMethod.GET, question).getJSONObject("options").getJSONArray("data")
				.getJSONObject(option).getString("id");
		graph(HttpMethod.POST, optionId + "/votes", "name", name);
	}

	/** The id the graph hands out last, found by posting a marker to the feed. */
	static long lastId() throws Exception {
		// Each call adds a feed post and uses up an id. Callers take lastId() - 1 as the id of the
		// post made just before.
		return Long.parseLong(graph(HttpMethod.POST, "me/feed", "message", "marker").getString("id"));
	}

	/** The other side: a Request through the active session (opened, with publish_stream, when needed). */
	static JSONObject graph(HttpMethod method, String path, String... params) {
		Session session = Session.getActiveSession();
		// An open active session is reused; any other state opens a new one.
		if (session == null || !session.isOpened())
			session = Session.openActiveSession(null, false, null);
		// Posts need publish_stream, so it is requested once, before the first POST on a session
		// that lacks it.
		if (method == HttpMethod.POST && !session.getPermissions().contains("publish_stream"))
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(null, Arrays.asList("publish_stream")));
		Bundle bundle = new Bundle();
		// params alternate key and value, so the array must have an even length.
		for (int i = 0; i < params.length; i += 2)
			bundle.putString(params[i], params[i + 1]);
		// A one-element array lets the lambda hand back its result. The entry stays null when the
		// response has no graph object.
		JSONObject[] answer = new JSONObject[1];
		new Request(session, path, bundle, method,
				response -> answer[0] = response.getGraphObject() == null ? null : response.getGraphObject().getInnerJSONObject())
				.executeAsync();
		// The callback runs only once the main looper is idled, so answer[0] is read after
		// idle(0).
		Screens.idle(0);
		return answer[0];
	}
}
