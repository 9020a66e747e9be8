/*
 * Base activity that sends each Facebook post and fetch through one connection check and receives
 * the outcomes. Each entry point wraps its request in an ActionCallback for
 * ensureFacebookConnected. That call runs onStop when offline and onStart at once when the cached
 * session reopens. Otherwise it opens a session first and lets ConnectSessionCallback call onStart
 * or onReset. Request callbacks then report through the posted, loaded and failed hooks, which
 * hide progress and toast. SDK login results arrive through onActivityResult.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.callbacks.ActionCallback;
import com.weltazo.ultimatedecider.database.QuestionDao;
import com.weltazo.ultimatedecider.model.Question;
import com.weltazo.ultimatedecider.util.NetworkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class FacebookActivity extends BaseActivity {
	/**
	 * Example: online with a session that reopens from cache, onStart runs at once; online with no
	 * session but a saved token, a session is opened from that token and onStart waits for
	 * ConnectSessionCallback; offline, only onStop runs.
	 */
	private void ensureFacebookConnected(ActionCallback callback) {
		// QUIT IF OFFLINE
		if (!NetworkUtils.isOnline(this)) {
			callback.onStop();
			return;
		}

		// NO VALID ACTIVE SESSION, CREATE NEW SESSION
		if (Session.getActiveSession() == null
				|| Session.openActiveSessionFromCache(this) == null) {
			// CREATE CALLBACK FOR STATUS CHANGES
			ConnectSessionCallback facebookCallback = new ConnectSessionCallback(
					this, callback);
			// SHOW PROGRESS
			showProgress(R.string.progressDialog_ConnectingFacebook);
			// OPEN SESSION
			SharedPreferences sharedPreferences = UltimateDeciderApplication.instance
					.getPreferences();
			// The block is also entered when a session is active but cannot be reopened from
			// cache. The saved token is used only when no session is active at all and both token
			// keys exist.
			if (Session.getActiveSession() == null
					&& sharedPreferences.contains("facebookAccessToken")
					&& sharedPreferences
							.contains("facebookAccessTokenExpires")) {
				// The expiry is stored as epoch milliseconds and turned back into a Date. The
				// fallback values are not used because both keys were checked with contains.
				AccessToken token = AccessToken
						.createFromExistingAccessToken(
								sharedPreferences.getString(
										"facebookAccessToken", ""), new Date(
										sharedPreferences.getLong(
												"facebookAccessTokenExpires", 0l)),
								null, null, null);
				Session.openActiveSessionWithAccessToken(this, token,
						facebookCallback);
			} else {
				// true lets the SDK show its login screen, whose result returns through
				// onActivityResult.
				Session.openActiveSession(this, true, facebookCallback);
			}
			return;
		}

		// EXECUTE ACTION IMMEDIATELY
		callback.onStart();
	}

	/**
	 * The question is stored locally before the screen closes.
	 */
	protected void onQuestionPosted(Question question) {
		hideProgress();
		showToast(R.string.toast_SucceededPostingFacebookQuestion,
				Toast.LENGTH_SHORT);
		// SAVE QUESTION TO DATABASE
		QuestionDao.insertQuestion(question);
		// QUIT ACTIVITY
		finish();
	}

	public void fetchOptionVotes(String optionId, String optionName) {
		ensureFacebookConnected(new GetOptionCallback(this, optionId, optionName));
	}

	/**
	 * PublishQuestionPermissionCallback also calls this to retry, so a retried post logs the event
	 * a second time.
	 */
	protected void postQuestion(String question, JSONArray options) {
		FlurryAgent.logEvent("facebook_question");
		ensureFacebookConnected(new PostQuestionCallback(this, question,
				options));
	}

	/**
	 * The base load hooks only clear the progress dialog, and the loaded data is not used here.
	 */
	protected void onOptionVotersLoaded(String optionName, String[] voterNames) {
		hideProgress();
	}

	protected void onQuestionLoaded(Question question) {
		hideProgress();
	}

	protected void onResultPosted(String result) {
		hideProgress();
		showToast(R.string.toast_SucceededPostingFacebookResult,
				Toast.LENGTH_SHORT);
	}

	/**
	 * Example: a CoinTossActivity logs decision_type coin, and a subclass not listed logs
	 * "(null)". PublishPermissionCallback also retries through here, logging again.
	 */
	public void postDecisionResult(String result) {
		// BUILD TYPE STRING
		String type = "(null)";
		if (this instanceof CoinTossActivity) {
			type = "coin";
		} else if (this instanceof ColoursActivity) {
			type = "colours";
		} else if (this instanceof DieTossActivity) {
			type = "dice";
		} else if (this instanceof FlowerActivity) {
			type = "flower";
		} else if (this instanceof WheelOfFortuneActivity) {
			type = "wheelOfFortune";
		} else if (this instanceof YesNoActivity) {
			type = "yesNo";
		}
		// LOG FLURRY EVENT
		Map<String, String> events = new HashMap<String, String>();
		events.put("decision_type", type);
		FlurryAgent.logEvent("facebook_post", events);
		ensureFacebookConnected(new PostResultCallback(this, result));
	}

	protected void fetchQuestion(String question) {
		ensureFacebookConnected(new GetQuestionCallback(this, question));
	}

	protected void onFacebookDisconnected() {
		hideProgress();
		showToast(R.string.toast_SucceededDisconnectingFacebook,
				Toast.LENGTH_SHORT);
	}

	protected void onFacebookDisconnectFailed() {
		showErrorToast(R.string.toast_FailedDisconnectingFacebook, true);
	}

	protected void onResultPostFailed() {
		showErrorToast(R.string.toast_FailedPostingFacebookResult, true);
	}

	protected void onQuestionPostFailed() {
		showErrorToast(R.string.toast_FailedPostingFacebookQuestion, true);
	}

	protected void onQuestionFetchFailed() {
		showErrorToast(R.string.toast_FailedGettingFacebookQuestion, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets a pending session open or permission request complete when the SDK's
		// login screen returns. GameActivity reaches this through super before its own request
		// code 0 check.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		}
	}

	protected void onOptionFetchFailed() {
		showErrorToast(R.string.toast_FailedGettingFacebookQuestionOption, true);
	}

	public void disconnectFacebook() {
		if (!NetworkUtils.isOnline(this)) {
			showErrorToast(R.string.toast_NoInternetConnection, true);
			return;
		}
		showProgress(R.string.progressDialog_DisconnectingFacebook);
		// A failed disconnect is reported through onFacebookDisconnectFailed.
		new DisconnectFacebookTask(this).execute();
	}
}
