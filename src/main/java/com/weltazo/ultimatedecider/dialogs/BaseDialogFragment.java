/*
 * Base for the app's dialogs. onCreate makes each dialog frameless and retained, and sets
 * cancelability from an optional "isCancelable" argument, which defaults to true. onStart then
 * sizes the window through the overridable getDialogWidth and getDialogHeight, applies the fade
 * animation and attaches DialogKeyListener.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.util.DisplayUnits;

public abstract class BaseDialogFragment extends DialogFragment {
	
	/**
	 * Takes the activity's content width less 25 dp on each side, capped at 300 dp. For example,
	 * if the conversions give 600 and 50 pixels and the content is 720 pixels wide, then 720 - 100
	 * = 620, which is capped to 600.
	 */
	protected int getDialogWidth() {
		int maxWidth = (int) DisplayUnits.dpToPixels( getActivity(), 300 );
		int padding = (int) DisplayUnits.dpToPixels( getActivity(), 25 );
		int contentWidth =  getActivity().findViewById( android.R.id.content ).getWidth();
		contentWidth -= padding*2;
		return contentWidth > maxWidth ? maxWidth : contentWidth;
	}
	
	protected int getDialogHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);
		// A retained instance keeps its fields across configuration changes, and onCreate does not
		// run again for it.
		setRetainInstance( true );
		if ( getArguments() != null && getArguments().containsKey("isCancelable") ) {
			setCancelable( getArguments().getBoolean("isCancelable") );
		}
		else {
			setCancelable( true );
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Dialogs that have no Dialog object skip the window setup.
		if ( getDialog() != null ) {
			getDialog().getWindow().setLayout( getDialogWidth(), getDialogHeight() );
			getDialog().getWindow().setWindowAnimations( R.style.dialog_animation_fade );
			getDialog().setOnKeyListener( new DialogKeyListener(this) );
		}
	}

}
