/*
 * Robolectric tests for the rules behind the Facebook screens: Graph JSON parsing in the model
 * classes, QuestionDao storage, the outcomes of PublishPermissionCallback and where
 * PostResultCallback posts. Each test starts from FacebookTest.reset(), so no session is active
 * and AsyncTasks run inline. Results are read back in two ways. FacebookTest.graph and
 * FacebookTest.lastId issue Graph requests through the active session, and ShadowToast records the
 * toasts the callbacks show.
 */
package com.weltazo.ultimatedecider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.facebook.HttpMethod;
import com.facebook.Session;
import com.facebook.SessionState;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.Screens;
import com.weltazo.ultimatedecider.database.QuestionDao;
import com.weltazo.ultimatedecider.model.Option;
import com.weltazo.ultimatedecider.model.Question;
import com.weltazo.ultimatedecider.model.User;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookRulesTest {
	@Before
	public void setUp() throws Exception {
		// The active session lives in a static field, so it is cleared before each test rather
		// than carried over from an earlier one.
		FacebookTest.reset();
	}

	/** Graph JSON parsing skips missing and null keys, and a malformed "options" throws. */
	@Test
	public void graphJsonParsing() throws JSONException {
		// The second option has only a null name, so its id, name and vote count must all come
		// back null instead of throwing.
		Question question = new Question(new JSONObject("{\"id\":\"7\",\"question\":null,\"from\":{\"name\":\"Ann\"},"
				+ "\"options\":{\"data\":[{\"id\":\"8\",\"name\":\"Tea\",\"vote_count\":2},{\"name\":null}]}}"));
		assertEquals("7", question.getId());
		assertNull(question.getText());
		Option tea = question.getOptions().get(0);
		assertEquals("8", tea.getId());
		assertEquals("Tea", tea.getName());
		assertEquals(Integer.valueOf(2), tea.getVoteCount());
		Option empty = question.getOptions().get(1);
		assertNull(empty.getId());
		assertNull(empty.getName());
		assertNull(empty.getVoteCount());
		// An "options" key holding null is treated like a missing key and gives an empty option
		// list.
		assertTrue(new Question(new JSONObject("{\"options\":null}")).getOptions().isEmpty());
		assertEquals("Ann", new User(new JSONObject("{\"name\":\"Ann\",\"email\":null}")).getName());
		assertNull(new User(new JSONObject("{\"id\":\"1\"}")).getName());
		// An "options" value that is an array, or an object without "data", is malformed and makes
		// the constructor throw JSONException.
		assertThrows(JSONException.class, () -> new Question(new JSONObject("{\"options\":[]}")));
		assertThrows(JSONException.class, () -> new Question(new JSONObject("{\"options\":{}}")));
	}

	/** QuestionDao lists what it inserted, refuses a duplicate id and deletes by id or all. */
	@Test
	public void questionDaoInsertListDelete() {
		// insertQuestion returns a positive row id on success and -1 for an id already stored. The
		// rejected duplicate leaves the first text in place, as the later get(0) check shows.
		assertTrue(QuestionDao.insertQuestion(new Question("1", "Tea or coffee?")) > 0);
		assertEquals(-1, QuestionDao.insertQuestion(new Question("1", "Stay or go?")));
		QuestionDao.insertQuestion(new Question("2", "Stay or go?"));
		List<Question> questions = QuestionDao.getQuestions();
		assertEquals(2, questions.size());
		assertEquals("Tea or coffee?", questions.get(0).getText());
		// Both delete calls return the number of rows removed: 0 for an unknown id, 1 here for the
		// single match.
		assertEquals(0, QuestionDao.deleteQuestion("9"));
		assertEquals(1, QuestionDao.deleteQuestion("1"));
		assertEquals("2", QuestionDao.getQuestions().get(0).getId());
		assertEquals(1, QuestionDao.deleteAllQuestions());
		assertTrue(QuestionDao.getQuestions().isEmpty());
	}

	/** A permission callback reports a refusal and detaches, waits without the permission, retries once granted. */
	@Test
	public void permissionCallbackOutcomes() throws Exception {
		CoinTossActivity coin = Robolectric.buildActivity(CoinTossActivity.class).setup().get();
		// Opens the session the callbacks are registered on. idle(0) drains any work posted while
		// it opens, before the callbacks are added.
		Session session = Session.openActiveSession(null, false, null);
		Screens.idle(0);
		List<String> publish = Arrays.asList("publish_stream");
		// The three callbacks differ only in their message, so any post they make can be told
		// apart on the graph.
		PublishPermissionCallback refused = new PublishPermissionCallback(new PostResultCallback(coin, "refused"), publish, "refused");
		PublishPermissionCallback failed = new PublishPermissionCallback(new PostResultCallback(coin, "failed"), publish, "failed");
		PublishPermissionCallback waiting = new PublishPermissionCallback(new PostResultCallback(coin, "granted"), publish, "granted");
		session.addCallback(refused);
		session.addCallback(failed);
		session.addCallback(waiting);
		String failure = coin.getString(R.string.toast_FailedPostingFacebookResult);
		// A CLOSED state counts as a refusal and is reported with the failure toast.
		refused.call(session, SessionState.CLOSED, null);
		assertTrue(ShadowToast.showedToast(failure));
		ShadowToast.reset();
		// An exception counts as a failure even when the state is OPENED.
		failed.call(session, SessionState.OPENED, new Exception("refused"));
		assertTrue(ShadowToast.showedToast(failure));
		ShadowToast.reset();
		// Without publish_stream granted yet, OPENED_TOKEN_UPDATED shows no toast: the callback
		// keeps waiting instead of failing.
		waiting.call(session, SessionState.OPENED_TOKEN_UPDATED, null);
		Screens.idle(0);
		assertEquals(0, ShadowToast.shownToastCount());

		// Granting publish_stream lets the waiting callback post. Exactly one toast follows, and
		// it is the success one.
		session.requestNewPublishPermissions(new Session.NewPermissionsRequest(coin, publish));
		Screens.idle(0);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(coin.getString(R.string.toast_SucceededPostingFacebookResult), ShadowToast.getTextOfLatestToast());
		// lastId() posts a marker that takes the newest id. If the granted post got id 41, the
		// marker gets 42, and 42 - 1 points back at the granted post.
		assertEquals("granted", FacebookTest.graph(HttpMethod.GET, String.valueOf(FacebookTest.lastId() - 1)).getString("message"));
	}

	/** PostResultCallback posts to me/feed without a screenshot file and to me/photos with its bytes. */
	@Test
	public void postResultPhotoOrFeed() throws Exception {
		// Marked mounted so the activity has an external files directory to look for a screenshot
		// in.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CoinTossActivity coin = Robolectric.buildActivity(CoinTossActivity.class).setup().get();
		// The result is discarded. The call goes through graph, which opens a session and grants
		// publish_stream, so the onStart calls below are allowed to post.
		FacebookTest.lastId();
		new PostResultCallback(coin, "No screenshot").onStart();
		Screens.idle(0);
		// With no screenshot file yet, the post is a feed entry carrying a message and a link.
		JSONObject feed = FacebookTest.graph(HttpMethod.GET, String.valueOf(FacebookTest.lastId() - 1));
		assertEquals("No screenshot", feed.getString("message"));
		assertTrue(feed.has("link"));

		// Writing Screenshots/screenshot.png makes the next post a photo. It has a name instead of
		// a message, and a picture field filled from the file's three bytes.
		File folder = new File(coin.getExternalFilesDir(null), "Screenshots");
		folder.mkdirs();
		Files.write(new File(folder, "screenshot.png").toPath(), new byte[] { 1, 2, 3 });
		new PostResultCallback(coin, "With screenshot").onStart();
		Screens.idle(0);
		JSONObject photo = FacebookTest.graph(HttpMethod.GET, String.valueOf(FacebookTest.lastId() - 1));
		assertEquals("With screenshot", photo.getString("name"));
		assertEquals("AQID", photo.getString("picture"));
		assertFalse(photo.has("message"));
	}
}
