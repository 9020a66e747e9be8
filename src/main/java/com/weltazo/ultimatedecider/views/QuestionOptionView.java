/*
 * Builds one option row by inflating its layout into itself and showing the name and a vote count
 * with singular or plural wording. The row gets an alternating stripe by position and an
 * OptionTouchListener that calls applyStripe to toggle the pressed highlight.
 */
package com.weltazo.ultimatedecider.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.model.Option;

public class QuestionOptionView extends FrameLayout {
	public QuestionOptionView(Context context, Option option, int position) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_facebook_question_option, this);

		int voteCount = 0;

		//The vote count may be null; treat it as zero
		if (option.getVoteCount() != null) {
			voteCount = option.getVoteCount();
		}

		String voteCountString;

		// Only exactly 1 takes the singular format; 0 or 12 take the plural one, formatted by the
		// application's shared number format.
		if (voteCount == 1) {
			voteCountString = getResources().getString(R.string.lblVoteCount_Single_Format, UltimateDeciderApplication.instance.getNumberFormat().format(voteCount));
		}
		else {
			voteCountString = getResources().getString(R.string.lblVoteCount_Plural_Format, UltimateDeciderApplication.instance.getNumberFormat().format(voteCount));
		}

		((TextView) findViewById(R.id.lblFacebookQuestionOptionName)).setText(option.getName());
		((TextView) findViewById(R.id.lblFacebookQuestionOptionVoteCount)).setText(voteCountString);

		applyStripe(position, false);

		setOnTouchListener(new OptionTouchListener(this, position, option));
	}

	/**
	 * Selected rows get the highlight colour at any position; otherwise even positions get the
	 * dark grey stripe and odd ones the black.
	 */
	@SuppressWarnings("deprecation")
	final void applyStripe(int position, boolean selected) {
		if (selected) {
			setBackgroundResource(R.color.blue_lighter_transparent);
		}
		else {
			if (position % 2 == 0) {
				setBackgroundResource(R.drawable.bg_darkgrey_stripe);
			}
			else {
				setBackgroundResource(R.drawable.bg_black_stripe);
			}
		}
	}
}
