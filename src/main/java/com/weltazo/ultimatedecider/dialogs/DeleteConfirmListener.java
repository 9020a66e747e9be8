/*
 * On confirm, passes the dialog's question id to the host activity if it implements
 * StringCallback, then closes the dialog in either case.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.view.View;

import com.weltazo.ultimatedecider.callbacks.StringCallback;

class DeleteConfirmListener implements View.OnClickListener {

	final DeleteQuestionDialog dialog;
	
	DeleteConfirmListener(DeleteQuestionDialog dialog ) { this.dialog = dialog; }
	
	@Override
	public void onClick(View v) {
		if ( dialog.getActivity() instanceof StringCallback ) {
			((StringCallback) dialog.getActivity()).onResult( dialog.questionId );
		}
		dialog.dismiss();
	}

}
