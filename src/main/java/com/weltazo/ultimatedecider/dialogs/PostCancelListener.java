/*
 * Closes the post dialog without posting when cancel is clicked.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.view.View;

class PostCancelListener implements View.OnClickListener {

	final FacebookPostDialog dialog;
	
	PostCancelListener( FacebookPostDialog dialog ) { this.dialog = dialog; }
	
	@Override
	public void onClick( View v ) {
		dialog.dismiss();
	}
	
}
