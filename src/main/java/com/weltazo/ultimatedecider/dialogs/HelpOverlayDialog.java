/*
 * Full-screen help overlay for one game. newInstance stores the game's ordinal, because a Bundle
 * holds an int and not the enum itself. onCreate maps the ordinal back through Game.fromIndex and
 * closes the dialog if the key is missing or the value maps to null. The view shows that game's
 * subtitle, and tapping the view or touching outside it closes the overlay.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.util.Game;

public class HelpOverlayDialog extends BaseDialogFragment {
	
	private TextView subtitleView;
	
	private Game decisionType;
	
	public static HelpOverlayDialog newInstance( Game decisionType ) {
		Bundle args = new Bundle();
		args.putInt("decisionTypeOrdinal", decisionType.ordinal());
		HelpOverlayDialog fragment = new HelpOverlayDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Overrides the base width and height so that the overlay fills the window.
	 */
	@Override
	protected int getDialogWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected int getDialogHeight() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ( getArguments() == null || !getArguments().containsKey("decisionTypeOrdinal") ) {
			dismiss();
		}
		else {
			decisionType = Game.fromIndex( getArguments().getInt("decisionTypeOrdinal") );
			if ( decisionType == null ) dismiss();
		}
	}
	
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    	View view = inflater.inflate(R.layout.dialog_help_overlay, container, false);
    	
    	subtitleView = (TextView) view.findViewById(R.id.textview_help_start_subtitle);
    	
    	// Assumes onCreate found a valid game, so decisionType is not null here.
    	subtitleView.setText( decisionType.getSubtitleRes() );
    	// Tapping the overlay itself closes it.
    	view.setOnClickListener( new HelpOverlayClickListener(this) );
    	
    	return view;
    }
	
    @Override
    public void onStart() {
    	super.onStart();
		if ( getDialog() != null ) {
			// Set here, after the base onStart, so that touching outside the overlay also cancels
			// it.
			getDialog().setCanceledOnTouchOutside(true);
		}
    }
    
}
