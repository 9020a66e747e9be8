/*
 * Builds one question row: inflates its layout, shows the question text, and paints an alternating
 * stripe by position. The delete icon gets a DeleteClickListener and the whole row a
 * QuestionTouchListener, both holding this view so they can reach its context and applyStripe.
 */
package com.weltazo.ultimatedecider.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.model.Question;

public class QuestionView extends FrameLayout {
	public QuestionView(Context context, Question question, int position) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_facebook_question, this);
		
		((TextView) findViewById(R.id.lblFacebookQuestionName)).setText(question.getText());
		applyStripe(position, false);
		findViewById(R.id.imgFacebookDeleteQuestion).setOnClickListener(new DeleteClickListener(this, question));
		setOnTouchListener(new QuestionTouchListener(this, position, question));
	}
	
	@SuppressWarnings("deprecation")
	final void applyStripe(int position, boolean selected) {
		if (selected) {
			setBackgroundResource(R.color.blue_lighter_transparent);
		}
		else {
			// Even positions (0, 2, ...) get dark grey, odd ones black.
			if (position % 2 == 0) {
				setBackgroundResource(R.drawable.bg_darkgrey_stripe);
			}
			else {
				setBackgroundResource(R.drawable.bg_black_stripe);
			}
		}
	}
}
