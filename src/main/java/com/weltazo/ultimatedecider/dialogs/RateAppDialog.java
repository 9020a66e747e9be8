/*
 * Rating prompt built as a standard AlertDialog rather than from a custom layout. Yes opens the
 * store through RateAppClickListener, and No only closes the prompt.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import com.weltazo.ultimatedecider.R;

public class RateAppDialog extends BaseDialogFragment {

	public static RateAppDialog newInstance() {
		return new RateAppDialog();
	}
	
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		return new AlertDialog.Builder( getActivity() )
				.setTitle( R.string.lblRateThisApp )
				.setMessage( R.string.lblRateThisApp_Message )
				.setPositiveButton( R.string.lblYesSure, new RateAppClickListener(this) )
				.setNegativeButton( R.string.lblNoThanks, null )
				.create();
	}
	
	/**
	 * Lets the alert size itself instead of using the base class's capped content width; the
	 * height is already WRAP_CONTENT in the base.
	 */
	@Override
	protected int getDialogWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
