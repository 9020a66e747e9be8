/*
 * Closes the help overlay on any click on the view it is attached to.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.view.View;

class HelpOverlayClickListener implements View.OnClickListener {

	final HelpOverlayDialog dialog;
	
	HelpOverlayClickListener(HelpOverlayDialog helpOverlayDialog) { dialog = helpOverlayDialog; }
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
