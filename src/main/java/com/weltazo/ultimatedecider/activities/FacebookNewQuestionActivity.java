/*
 * An Android screen for composing a question with up to eight answer options before posting it. On
 * creation it looks up the title bar, the question field and eight option rows, then fills the
 * fields with text saved earlier in the application's preferences. submitQuestion checks the
 * question and options, stores all eight option texts through the application, and passes only the
 * non-empty ones to postQuestion. Each lifecycle, dialog and result callback also forwards to
 * Kiwi, after the superclass in most of them.
 */
package com.weltazo.ultimatedecider.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.android.Kiwi;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.util.OptionLabels;

import org.json.JSONArray;

public class FacebookNewQuestionActivity extends FacebookActivity {

	private TextView titleView;
	private Button rightButton;

	/**
	 * Package-private, unlike the other view fields, so classes in this package such as the click
	 * listeners can read the typed question.
	 */
	EditText questionInput;
	private ImageView clearQuestionButton;

	/**
	 * Parallel arrays: index i in each one refers to the same option row, from 0 to 7.
	 */
	private ViewGroup[] optionLayouts;
	private TextView[] optionLegends;
	EditText[] optionInputs;
	private ImageView[] optionClearButtons;

	/**
	 * super.onCreate is not called here directly; the helper calls it first, so Kiwi.onCreate runs
	 * only after every view and listener has been set up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateFacebookNewQuestionActivity(savedInstanceState);
		Kiwi.onCreate(this, true);
	}

	@Override
	public Dialog onCreateDialog(int which) {
		// Kiwi gets the first chance to build the dialog for this id; the superclass builds it
		// only when Kiwi returns null.
		Dialog tapjoyDialog = Kiwi.onCreateDialog(this, which);
		return tapjoyDialog != null ? tapjoyDialog : super.onCreateDialog(which);
	}

	@Override
	public Dialog onCreateDialog(int which, Bundle args) {
		Dialog tapjoyDialog = Kiwi.onCreateDialog(this, which);
		return tapjoyDialog != null ? tapjoyDialog : super.onCreateDialog(which, args);
	}

	@Override
	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Kiwi.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Kiwi.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Kiwi.onDestroy(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When Kiwi returns true it has consumed the result, and the superclass never sees it.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void onCreateFacebookNewQuestionActivity(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, and setContentView before any
        // findViewById; otherwise each lookup below returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_question_new);

        // Eight option slots; every parallel array is sized from this one, and
        // OptionLabels.optionNames must hold at least eight entries or the restore loop goes out
        // of bounds.
        optionLayouts = new ViewGroup[8];
        optionLegends = new TextView[optionLayouts.length];
        optionInputs = new EditText[optionLayouts.length];

        optionClearButtons = new ImageView[optionLayouts.length];

        // Load views..
        titleView = (TextView)findViewById(R.id.textview_bartop_title);
        rightButton = (Button)findViewById(R.id.button_bartop_right);
        questionInput = (EditText) findViewById(R.id.tbAskFacebookQuestion);
        clearQuestionButton = (ImageView) findViewById(R.id.imgAskFacebookClearQuestion);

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
        rightButton.setBackgroundResource(R.drawable.selector_button_facebook_askfriends);
        rightButton.setText(R.string.lblPost);

        SharedPreferences prefs = UltimateDeciderApplication.instance.getPreferences();
        // The key "question" and the option keys keep the last draft, so reopening the screen
        // shows it; an absent key gives an empty field.
        questionInput.setText(prefs.getString("question", ""));
        
        for (int i = 0; i < optionInputs.length; i++) {
        	// Legends number the rows from one in the application's number format, so slot 0 reads
        	// "1" and slot 7 reads "8".
        	optionLegends[i].setText(UltimateDeciderApplication.instance.getNumberFormat().format(i + 1));
        	optionInputs[i].setText(prefs.getString(OptionLabels.optionNames[i], ""));
        }

        // setup listeners...
        rightButton.setOnClickListener(new PostButtonClickListener(this));

        clearQuestionButton.setOnClickListener(new ClearQuestionClickListener(this));
        for (int i = 0; i < optionClearButtons.length; i++) {
    		// Each listener is given its slot index, so a clear button acts on the option in the
    		// same row.
    		optionClearButtons[i].setOnClickListener(new ClearOptionClickListener(this, i));
        }
	}

	/**
	 * The checks run in a fixed order, and the first that fails shows a short toast and returns
	 * without saving or posting.
	 */
	final void submitQuestion() {
		
		// TextUtils.isEmpty only tests for zero length, so a question of just spaces passes this
		// check and is then judged by its length.
		if (TextUtils.isEmpty(questionInput.getText().toString())) {
			showToast(R.string.toast_PleaseEnterQuestion, Toast.LENGTH_SHORT);
			return;
		}
		
		// Lengths count characters: "Hi?" (3) is too short, 5 is accepted, and 140 is the longest
		// allowed by the check below.
		if (questionInput.getText().length() < 5) {
			showToast(R.string.toast_QuestionTooShort, Toast.LENGTH_SHORT);
			return;
		}

		// A question of 141 characters or more skips the option checks and falls through to the
		// too-long toast in the else branch.
		if(questionInput.getText().length() <= 140){
        	JSONArray optionsArray = new JSONArray();

        	for (int i = 0; i < optionInputs.length; i++) {
        		// exit on error...
        		if(optionInputs[i].getText().length() > 50) {
                	showToast(R.string.toast_OptionTooLong, Toast.LENGTH_SHORT);
                	return;
    			}
        		
        		// add non-empty option...
        		if(!TextUtils.isEmpty(optionInputs[i].getText().toString())) {
        			// Empty slots are skipped, so the array is packed: options "A", "" and "B"
        			// give ["A","B"], which passes the two-option check.
        			optionsArray.put(optionInputs[i].getText().toString());
				}
        	}

    		// exit; unless atleast 2 options...
    		if (optionsArray.length() < 2) {
				showToast(R.string.toast_PleaseEnterOptions_AtLeastTwo, Toast.LENGTH_SHORT);
				return;
    		}

    		// Save question/options...
        	UltimateDeciderApplication.instance.saveQuestion(questionInput.getText().toString(),
        	             		   optionInputs[0].getText().toString(), 
        	             		   optionInputs[1].getText().toString(), 
        	             		   optionInputs[2].getText().toString(), 
        	             		   optionInputs[3].getText().toString(), 
        	             		   optionInputs[4].getText().toString(), 
        	             		   optionInputs[5].getText().toString(),
        	             		   optionInputs[6].getText().toString(),
        	             		   optionInputs[7].getText().toString());

        	// Post question...
            postQuestion(questionInput.getText().toString(), optionsArray);
            
		} else {
        	showToast(R.string.toast_QuestionTooLong, Toast.LENGTH_SHORT);
		}
	}
}
