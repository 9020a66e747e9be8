/*
 * Consumes only the search key for a dialog, returning false for every other key so the dialog
 * handles it as usual.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final DecisionBaseActivity activity;

    DialogKeyListener(DecisionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_SEARCH); // consumes the search key
    }
}
