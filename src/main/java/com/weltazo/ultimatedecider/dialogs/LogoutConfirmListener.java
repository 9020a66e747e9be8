/*
 * On confirm, closes the dialog first and then asks a FacebookActivity host to disconnect; any
 * other host only sees the dialog close.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.view.View;

import com.weltazo.ultimatedecider.activities.FacebookActivity;

class LogoutConfirmListener implements View.OnClickListener {

	final LogoutDialog dialog;
	
	LogoutConfirmListener( LogoutDialog dialog ) { this.dialog = dialog; }
	
	@Override
	public void onClick( View v ) {
		dialog.dismiss();
		if ( dialog.getActivity() instanceof FacebookActivity )
			((FacebookActivity) dialog.getActivity()).disconnectFacebook();
	}
	
}
