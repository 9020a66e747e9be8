/*
 * Inflates the voter-name layout into this frame and sets its one label to the given name; the
 * view keeps no state and adds no listeners.
 */
package com.weltazo.ultimatedecider.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;

public class VoterNameView extends FrameLayout {
	public VoterNameView(Context context, String voterName) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_facebook_question_option_votername, this);
		
		((TextView) findViewById(R.id.lblFacebookVotername)).setText(voterName);
	}
}
