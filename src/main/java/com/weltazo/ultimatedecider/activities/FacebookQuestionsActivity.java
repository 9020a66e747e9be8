/*
 * Lists the user's Facebook questions and lets them ask a new one, delete one, or log out.
 * `refresh` runs on every resume and after a disconnect: it shows the logout button only for an
 * open session and starts a background task that loads the questions. Deletion arrives through
 * `onResult` with a question id and runs in a separate task, and both tasks show a progress dialog
 * first.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Session;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.callbacks.StringCallback;

public class FacebookQuestionsActivity extends FacebookActivity implements StringCallback {
	ViewGroup questionsLayout;
	ViewGroup questionsContainer;
	TextView noQuestionsText;
	private Button askNewButton;
	private Button logoutButton;

	/**
	 * The logout button follows the current session state, so it hides again as soon as the
	 * session is closed or gone.
	 */
	final void refresh() {
		if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		loadQuestions();
	}
	
	private void loadQuestions() {
		showProgress(R.string.progressDialog_GettingFacebookQuestions);
		new LoadFacebookQuestionsTask(this).execute();
	}
	
	/**
	 * The string passed in is treated as the id of the question to delete.
	 */
	@Override
	public void onResult(String questionId) {
		showProgress(R.string.progressDialog_ExecutingRequest);
		new DeleteFacebookQuestionTask(this, questionId).execute();
	}

	@Override
	protected void onFacebookDisconnected() {
		super.onFacebookDisconnected();
		refresh();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_facebook_questions);
		
		titleView = (TextView)findViewById(R.id.textview_bartop_title);
		iconView = (ImageView)findViewById(R.id.imageview_bartop_left);
		actionButton = (Button)findViewById(R.id.button_bartop_right);
		questionsContainer = (ViewGroup)findViewById(R.id.layout_facebook_questions_container);
		questionsLayout = (ViewGroup)findViewById(R.id.layout_facebook_questions);
		noQuestionsText = (TextView)findViewById(R.id.lblFacebookNoQuestionsFound);
		askNewButton = (Button)findViewById(R.id.btnFacebookAskNewQuestion);
		logoutButton = (Button)findViewById(R.id.btnFacebookLogout);
		
		titleView.setText(R.string.lblFacebookQuestions);
		iconView.setVisibility(View.INVISIBLE);
		actionButton.setVisibility(View.INVISIBLE);
		// Both the list and the "no questions" text start hidden, so neither shows before the
		// first load finishes.
		questionsContainer.setVisibility(View.GONE);
		noQuestionsText.setVisibility(View.GONE);
		
		askNewButton.setOnClickListener(new FacebookQuestionsNewListener(this));
		logoutButton.setOnClickListener(new FacebookQuestionsLogoutListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The application-wide database is closed when this screen is destroyed, and only if it
		// was created.
		if (UltimateDeciderApplication.instance.getDatabase() != null) {
			UltimateDeciderApplication.instance.getDatabase().close();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on each resume brings the list up to date after a question is asked or deleted
		// on another screen.
		refresh();
	}
}
