/*
 * Logout confirmation dialog that wires its logout button to LogoutConfirmListener and its cancel
 * button to LogoutCancelListener.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weltazo.ultimatedecider.R;

public class LogoutDialog extends BaseDialogFragment {
	
	private Button logoutButton;
	private Button cancelButton;

	/**
	 * No arguments are set, so the base class makes this dialog cancelable.
	 */
	public static LogoutDialog newInstance() {
		return new LogoutDialog();
	}
	
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    	View view = inflater.inflate(R.layout.dialog_facebook_logout, container, false);
    	
    	logoutButton = (Button) view.findViewById(R.id.button_dialog_logout);
    	cancelButton = (Button) view.findViewById(R.id.button_dialog_cancel);
    	
    	logoutButton.setOnClickListener( new LogoutConfirmListener(this) );
    	cancelButton.setOnClickListener( new LogoutCancelListener(this) );
    	
    	return view;
    }
	
}
