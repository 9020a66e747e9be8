/*
 * Collects a question and up to eight answer options for posting to Facebook, restoring the last
 * draft from the application preferences when the screen opens. `onCreate` wires every view into
 * four parallel eight-slot arrays and hands the activity to listener objects for the post,
 * clear-question and per-option clear buttons. The post listener is expected to call
 * `submitQuestion`, which validates the texts, stores the raw fields through the application, and
 * then calls `postQuestion` from the base class.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.util.OptionLabels;

import org.json.JSONArray;

public class FacebookQuestionNewActivity extends FacebookActivity {
	EditText questionInput;
	private ViewGroup[] optionLayouts;
	private TextView[] optionLegends;
	EditText[] optionInputs;
	private ImageView clearQuestionButton;
	private ImageView[] optionClearButtons;
	
	/**
	 * Validation stops at the first failing rule and shows its toast, so nothing is saved or
	 * posted unless every check passes.
	 */
	final void submitQuestion() {
		if (TextUtils.isEmpty(questionInput.getText().toString())) {
			showToast(R.string.toast_PleaseEnterQuestion, Toast.LENGTH_SHORT);
		} else if (questionInput.getText().length() < 5) {
			showToast(R.string.toast_QuestionTooShort, Toast.LENGTH_SHORT);
		} else if (questionInput.getText().length() > 140) {
			showToast(R.string.toast_QuestionTooLong, Toast.LENGTH_SHORT);
		} else {
			final JSONArray options = new JSONArray();
			// Any option over 50 characters aborts the whole submit, even if it comes after valid
			// ones. Empty slots are skipped, so the array is compacted: for example, slots "Yes",
			// "", "No" give ["Yes","No"].
			for (int index = 0; index < optionInputs.length; index++) {
				if (optionInputs[index].getText().length() > 50) {
					showToast(R.string.toast_OptionTooLong, Toast.LENGTH_SHORT);
					return;
				} else if (!TextUtils.isEmpty(optionInputs[index].getText().toString())) {
					options.put(optionInputs[index].getText().toString());
				}
			}
			// At least two non-empty options are required after compaction, no matter which slots
			// they came from.
			if (options.length() < 2) {
				showToast(R.string.toast_PleaseEnterOptions_AtLeastTwo, Toast.LENGTH_SHORT);
				return;
			}
			// Unlike `options`, this passes all eight field texts in slot order, empty ones
			// included, so slot positions are kept for later screens.
			UltimateDeciderApplication.instance.saveQuestion(questionInput.getText().toString(), optionInputs[0].getText().toString(), optionInputs[1].getText().toString(), optionInputs[2].getText().toString(), optionInputs[3].getText().toString(), optionInputs[4].getText().toString(), optionInputs[5].getText().toString(), optionInputs[6].getText().toString(), optionInputs[7].getText().toString());
			postQuestion(questionInput.getText().toString(), options);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_facebook_question_new);
		// Eight option slots; the other three arrays take their length from this one, so every
		// loop over any of them covers the same slots.
		optionLayouts = new ViewGroup[8];
		optionLegends = new TextView[optionLayouts.length];
		optionInputs = new EditText[optionLayouts.length];
		optionClearButtons = new ImageView[optionLayouts.length];
		
		titleView = (TextView)findViewById(R.id.textview_bartop_title);
		iconView = (ImageView)findViewById(R.id.imageview_bartop_left);
		actionButton = (Button)findViewById(R.id.button_bartop_right);
		questionInput = (EditText)findViewById(R.id.tbAskFacebookQuestion);
		clearQuestionButton = (ImageView)findViewById(R.id.imgAskFacebookClearQuestion);
		optionLayouts[0] = (ViewGroup)findViewById(R.id.layout_askfacebook_option0);
		optionLayouts[1] = (ViewGroup)findViewById(R.id.layout_askfacebook_option1);
		optionLayouts[2] = (ViewGroup)findViewById(R.id.layout_askfacebook_option2);
		optionLayouts[3] = (ViewGroup)findViewById(R.id.layout_askfacebook_option3);
		optionLayouts[4] = (ViewGroup)findViewById(R.id.layout_askfacebook_option4);
		optionLayouts[5] = (ViewGroup)findViewById(R.id.layout_askfacebook_option5);
		optionLayouts[6] = (ViewGroup)findViewById(R.id.layout_askfacebook_option6);
		optionLayouts[7] = (ViewGroup)findViewById(R.id.layout_askfacebook_option7);
		optionLegends[0] = (TextView)findViewById(R.id.lblAskFacebookLegend0);
		optionLegends[1] = (TextView)findViewById(R.id.lblAskFacebookLegend1);
		optionLegends[2] = (TextView)findViewById(R.id.lblAskFacebookLegend2);
		optionLegends[3] = (TextView)findViewById(R.id.lblAskFacebookLegend3);
		optionLegends[4] = (TextView)findViewById(R.id.lblAskFacebookLegend4);
		optionLegends[5] = (TextView)findViewById(R.id.lblAskFacebookLegend5);
		optionLegends[6] = (TextView)findViewById(R.id.lblAskFacebookLegend6);
		optionLegends[7] = (TextView)findViewById(R.id.lblAskFacebookLegend7);
		optionInputs[0] = (EditText)findViewById(R.id.tbAskFacebookOption0);
		optionInputs[1] = (EditText)findViewById(R.id.tbAskFacebookOption1);
		optionInputs[2] = (EditText)findViewById(R.id.tbAskFacebookOption2);
		optionInputs[3] = (EditText)findViewById(R.id.tbAskFacebookOption3);
		optionInputs[4] = (EditText)findViewById(R.id.tbAskFacebookOption4);
		optionInputs[5] = (EditText)findViewById(R.id.tbAskFacebookOption5);
		optionInputs[6] = (EditText)findViewById(R.id.tbAskFacebookOption6);
		optionInputs[7] = (EditText)findViewById(R.id.tbAskFacebookOption7);
		optionClearButtons[0] = (ImageView)findViewById(R.id.imgAskFacebookClearOption0);
		optionClearButtons[1] = (ImageView)findViewById(R.id.imgAskFacebookClearOption1);
		optionClearButtons[2] = (ImageView)findViewById(R.id.imgAskFacebookClearOption2);
		optionClearButtons[3] = (ImageView)findViewById(R.id.imgAskFacebookClearOption3);
		optionClearButtons[4] = (ImageView)findViewById(R.id.imgAskFacebookClearOption4);
		optionClearButtons[5] = (ImageView)findViewById(R.id.imgAskFacebookClearOption5);
		optionClearButtons[6] = (ImageView)findViewById(R.id.imgAskFacebookClearOption6);
		optionClearButtons[7] = (ImageView)findViewById(R.id.imgAskFacebookClearOption7);
		
		titleView.setText(R.string.lblAskFacebook);
		iconView.setVisibility(View.INVISIBLE);
		actionButton.setBackgroundResource(R.drawable.selector_button_facebook_askfriends);
		actionButton.setText(R.string.lblPost);

		final SharedPreferences savedPreferences = UltimateDeciderApplication.instance.getPreferences();
		// The draft is read back with the "question" key and the per-slot keys in
		// `OptionLabels.optionNames`, and a missing value becomes an empty field.
		questionInput.setText(savedPreferences.getString("question", ""));
		for (int index = 0; index < optionInputs.length; index++) {
			// Legends show 1-based slot numbers, formatted by the application's number format.
			optionLegends[index].setText(UltimateDeciderApplication.instance.getNumberFormat().format(index + 1));
			optionInputs[index].setText(savedPreferences.getString(OptionLabels.optionNames[index], ""));
		}
		actionButton.setOnClickListener(new FacebookQuestionNewSubmitListener(this));
		clearQuestionButton.setOnClickListener(new FacebookQuestionNewClearListener(this));
		for (int index = 0; index < optionClearButtons.length; index++) {
			// Each clear listener gets its slot index, so one listener class can serve all eight
			// buttons.
			optionClearButtons[index].setOnClickListener(new FacebookQuestionClearFieldListener(this, index));
		}
	}
}
