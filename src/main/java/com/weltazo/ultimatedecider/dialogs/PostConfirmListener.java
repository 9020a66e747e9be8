/*
 * On click, defers to the dialog's postToFacebook, which posts the message and then closes the
 * dialog.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.view.View;

class PostConfirmListener implements View.OnClickListener {

	final FacebookPostDialog dialog;
	
	PostConfirmListener( FacebookPostDialog dialog ) { this.dialog = dialog; }
	
	@Override
	public void onClick(View v) {
		dialog.postToFacebook();
	}

}
