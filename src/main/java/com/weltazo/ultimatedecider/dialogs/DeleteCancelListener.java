/*
 * Closes the delete-question dialog without deleting anything when cancel is clicked.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
	
	final DeleteQuestionDialog dialog;
	
	DeleteCancelListener(DeleteQuestionDialog dialog ) { this.dialog = dialog; }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
