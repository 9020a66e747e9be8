/*
 * Lists the users who voted for one option. newInstance stores the option name and the voter
 * names, and onCreate reads them back, closing the dialog if either key is missing. onCreateView
 * shows the option name and either one VoterNameView per voter inside a scroll view or a no-votes
 * message.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.views.VoterNameView;

public class VotersDialog extends BaseDialogFragment {
	
	private ScrollView scrollView;
	
	private ViewGroup votersLayout;

	private TextView optionNameView;
	
	private TextView noVotesView;
	
	private String optionName;
	
	private String[] voterNames;
	
	public static VotersDialog newInstance( String optionName, String[] voterNames ) {
		Bundle args = new Bundle();
		args.putString("optionName", optionName);
		// The array may be empty, in which case the dialog shows the no-votes message.
		args.putStringArray("voterNames", voterNames);
		VotersDialog fragment = new VotersDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both keys must be present; the stored array itself may still be null, which the view
		// setup treats as no votes.
		if ( getArguments() == null 
				|| !getArguments().containsKey("optionName")
				|| !getArguments().containsKey("voterNames") )
		{
			dismiss();
		}
		else {
			optionName = getArguments().getString("optionName");
			voterNames = getArguments().getStringArray("voterNames");
		}
	}

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    	View view = inflater.inflate(R.layout.dialog_facebook_option_voters, container, false);
    	
    	scrollView = (ScrollView) view.findViewById(R.id.scrollview_dialog_voters);
    	votersLayout = (ViewGroup) view.findViewById(R.id.layout_dialog_voters);
    	optionNameView = (TextView) view.findViewById(R.id.textview_dialog_optionname);
    	noVotesView = (TextView) view.findViewById(R.id.textview_dialog_novotes);
    	
    	// Clears any children the layout itself defines, so the list holds only the views added
    	// below.
    	votersLayout.removeAllViews();
    	
    	optionNameView.setText(optionName);
    	
    	// A null or empty array shows the no-votes text and removes the scroll view from the
    	// layout.
    	if ( voterNames == null || voterNames.length == 0 ) {
    		noVotesView.setVisibility(View.VISIBLE);
    		scrollView.setVisibility(View.GONE);
    	}
    	else {
    		// One row per name, in array order, with duplicates kept.
    		for ( String name : voterNames ) {
    			votersLayout.addView( new VoterNameView(getActivity(), name) );
    		}
    		noVotesView.setVisibility(View.GONE);
    		scrollView.setVisibility(View.VISIBLE);
    	}
    	
    	return view;
    }
	
}
