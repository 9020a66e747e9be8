/*
 * Shows one Facebook question and its options, fetched by the id passed in the starting intent.
 * `onCreate` hides the options area and calls `fetchQuestion`, and the base class answers through
 * `onQuestionLoaded`, which rebuilds the option rows and reveals them. A voter list that the base
 * class loads is shown through `onOptionVotersLoaded` in a dialog.
 */
package com.weltazo.ultimatedecider.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.dialogs.VotersDialog;
import com.weltazo.ultimatedecider.model.Option;
import com.weltazo.ultimatedecider.model.Question;
import com.weltazo.ultimatedecider.views.QuestionOptionView;

public class FacebookQuestionResultActivity extends FacebookActivity {
	private TextView questionText;
	private ScrollView optionsScroll;
	private ViewGroup optionsContainer;
	/**
	 * This comes from the intent's "id" extra and is used for the first fetch; it is null if the
	 * extra is absent.
	 */
	String questionId;
	
	@Override
	protected void onOptionVotersLoaded(String optionName, String[] voterNames) {
		super.onOptionVotersLoaded(optionName, voterNames);
		// The base class hides the progress; the option's voter names are shown in a dialog.
		VotersDialog.newInstance(optionName, voterNames).show(getSupportFragmentManager(), null);
	}
	
	@Override
	protected void onQuestionLoaded(Question question) {
		super.onQuestionLoaded(question);
		questionText.setText(question.getText());
		// The container is cleared first so that a refresh replaces the rows instead of adding a
		// second set.
		optionsContainer.removeAllViews();
		for (int index = 0; index < question.getOptions().size(); index++) {
			final Option option = question.getOptions().get(index);
			// Each row gets its position in the option list as well as the option itself.
			final QuestionOptionView optionView = new QuestionOptionView(this, option, index);
			optionsContainer.addView(optionView);
		}
		optionsScroll.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_facebook_question_result);

		this.questionId = getIntent().getStringExtra("id");
		
		titleView = (TextView)findViewById(R.id.textview_bartop_title);
		iconView = (ImageView)findViewById(R.id.imageview_bartop_left);
		actionButton = (Button)findViewById(R.id.button_bartop_right);
		questionText = (TextView)findViewById(R.id.lblFacebookQuestion);
		optionsScroll = (ScrollView)findViewById(R.id.scrollview_facebook_question_options);
		optionsContainer = (ViewGroup)findViewById(R.id.layout_facebook_question_options);
		
		titleView.setText(R.string.lblFacebookQuestion);
		iconView.setVisibility(View.INVISIBLE);
		actionButton.setBackgroundResource(R.drawable.selector_button_ok);
		actionButton.setText(R.string.lblRefresh);
		// This stays hidden until the first question has loaded, so an empty layout never shows
		// while the fetch runs.
		optionsScroll.setVisibility(View.GONE);
		
		// The top-bar button works as a refresh here; its listener holds this activity.
		actionButton.setOnClickListener(new FacebookQuestionResultRefreshListener(this));

		fetchQuestion(questionId);
	}
}
