/*
 * Confirmation dialog for deleting a stored question. newInstance stores the id under
 * "facebookQuestionId", and onCreate reads it back into questionId. onCreateView wires delete to
 * DeleteConfirmListener, which reports that id to the host activity, and cancel to
 * DeleteCancelListener.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weltazo.ultimatedecider.R;

public class DeleteQuestionDialog extends BaseDialogFragment {
	
	/**
	 * Package-private so that DeleteConfirmListener can read it when confirming.
	 */
	String questionId;
	
	private Button deleteButton;
	
	private Button cancelButton;
	
	public static DeleteQuestionDialog newInstance( String questionId ) {
		Bundle args = new Bundle();
		args.putString("facebookQuestionId", questionId);
		DeleteQuestionDialog fragment = new DeleteQuestionDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an id there is nothing to delete, so the dialog closes itself.
		if ( getArguments() == null || !getArguments().containsKey("facebookQuestionId") ) {
			dismiss();
		}
		else {
			questionId = getArguments().getString("facebookQuestionId");
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate(R.layout.dialog_facebook_deletequestion, container, false);
		
		deleteButton = (Button) view.findViewById(R.id.button_dialog_delete);
		cancelButton = (Button) view.findViewById(R.id.button_dialog_cancel);
		
		deleteButton.setOnClickListener( new DeleteConfirmListener(this) );
		cancelButton.setOnClickListener( new DeleteCancelListener(this) );
		
		return view;
	}

}
