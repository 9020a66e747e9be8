/*
 * Positive-button handler for the rating dialog; it opens the app store page for this app's
 * package.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateAppClickListener implements DialogInterface.OnClickListener {

	final RateAppDialog dialog;
	
	RateAppClickListener( RateAppDialog dialog ) { this.dialog = dialog; }

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		// The market scheme with the package name targets this app's listing in a store app.
		Uri uri = Uri.parse( "market://details?id=" + this.dialog.getActivity().getPackageName() );
		Intent linkIntent = new Intent( Intent.ACTION_VIEW, uri );
		// If no app can handle the link, the exception is caught and nothing else happens.
		try {
			this.dialog.startActivity(linkIntent);
		}
		catch ( ActivityNotFoundException anfe ) {
		}
	}

}
