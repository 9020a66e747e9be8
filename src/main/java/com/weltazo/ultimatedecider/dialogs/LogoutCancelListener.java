/*
 * Closes the logout dialog without logging out when cancel is clicked.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {

	final LogoutDialog dialog;
	
	LogoutCancelListener( LogoutDialog dialog ) { this.dialog = dialog; }
	
	@Override
	public void onClick( View v ) {
		dialog.dismiss();
	}
	
}
