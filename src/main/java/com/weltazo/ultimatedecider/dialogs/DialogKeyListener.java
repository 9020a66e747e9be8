/*
 * Key listener that BaseDialogFragment attaches to each dialog it shows; it consumes only the
 * search key.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final BaseDialogFragment dialog;
	
	DialogKeyListener( BaseDialogFragment dialog ) { this.dialog = dialog; }

	@Override
	public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
		// Swallow the search key while the dialog is shown
		if ( keyCode == KeyEvent.KEYCODE_SEARCH ) return true;
		// Returning false leaves every other key, back included, to the dialog's default handling.
		return false;
	}

}
