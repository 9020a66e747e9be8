/*
 * Adds protected title, action button and icon view fields on top of DecisionBaseActivity for
 * subclasses to fill in.
 */
package com.weltazo.ultimatedecider.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseActivity extends DecisionBaseActivity {

	protected TextView titleView;
	
	protected Button actionButton;
	
	protected ImageView iconView;
	
}
