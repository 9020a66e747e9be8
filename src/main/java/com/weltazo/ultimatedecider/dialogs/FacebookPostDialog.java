/*
 * Dialog that previews and posts a decision result. newInstance stores the chosen option index,
 * which onCreate accepts only from 0 to 8. onCreateView reads the question and the option label
 * for that index from the shared preferences. When either is empty it substitutes defaults chosen
 * by the host activity's type, loads a saved screenshot if one exists, and fills the message from
 * a format string. Post hands the message to a FacebookActivity host, and cancel just closes the
 * dialog.
 */
package com.weltazo.ultimatedecider.dialogs;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.activities.CoinTossActivity;
import com.weltazo.ultimatedecider.activities.ColoursActivity;
import com.weltazo.ultimatedecider.activities.DieTossActivity;
import com.weltazo.ultimatedecider.activities.FacebookActivity;
import com.weltazo.ultimatedecider.activities.FlowerActivity;
import com.weltazo.ultimatedecider.activities.WheelOfFortuneActivity;
import com.weltazo.ultimatedecider.activities.YesNoActivity;
import com.weltazo.ultimatedecider.util.BitmapFiles;
import com.weltazo.ultimatedecider.util.Colour;
import com.weltazo.ultimatedecider.util.CoinSide;
import com.weltazo.ultimatedecider.util.DieFace;
import com.weltazo.ultimatedecider.util.OptionLabels;
import com.weltazo.ultimatedecider.util.YesNoOption;

import java.io.File;

public class FacebookPostDialog extends BaseDialogFragment {

	private ImageView screenshotView;
	private TextView messageView;
	private Button postButton;
	private Button cancelButton;
	
	/**
	 * Position of the chosen option; it selects both the preference key and the default label
	 * below.
	 */
	private int optionIndex;

	public static FacebookPostDialog newInstance( int optionIndex ) {
		Bundle args = new Bundle();
		args.putInt("optionIndex", optionIndex);
		FacebookPostDialog fragment = new FacebookPostDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Posts the view's current text, so what is on screen at click time is sent. The dialog closes
	 * even when the host is not a FacebookActivity.
	 */
	public void postToFacebook() {
		if ( getActivity() instanceof FacebookActivity )
			((FacebookActivity)getActivity()).postDecisionResult( messageView.getText().toString() );
		dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ( getArguments() == null ) {
			dismiss();
		}
		else {
			// The default of -1 marks a missing index, and any value outside 0 to 8 closes the
			// dialog.
			optionIndex = getArguments().getInt("optionIndex", -1 );
			if ( optionIndex < 0 || optionIndex > 8 ) dismiss();
		}
	}
	
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    	View contentView = inflater.inflate(R.layout.dialog_facebook_post, container);

    	screenshotView = (ImageView) contentView.findViewById(R.id.imageview_dialog_screenshot);
    	messageView = (TextView) contentView.findViewById(R.id.edittext_dialog_message);
    	postButton = (Button) contentView.findViewById(R.id.button_dialog_post);
    	cancelButton = (Button) contentView.findViewById(R.id.button_dialog_cancel);
    	
    	Bitmap screenshot = null;
    	SharedPreferences preferences = UltimateDeciderApplication.instance.getPreferences();
    	
    	// An empty string stands for a question that is not set, which the activity branches below
    	// replace.
    	String question = preferences.getString("question", "");
    	// The preference key is the name that OptionLabels.optionNames holds at this index.
    	String option = preferences.getString( OptionLabels.optionNames[optionIndex], "" );
    	
    	// Each branch keeps the stored text when it is present and otherwise uses that game's
    	// title and the default label at optionIndex. For example, a coin toss with nothing stored
    	// and index 1 gets the coin toss title and CoinSide.values()[1].toString(). Hosts of any
    	// other type keep the stored values, even when empty.
    	if ( getActivity() instanceof CoinTossActivity ) {
    		question = TextUtils.isEmpty(question) ? getString(R.string.lblCoinToss_Title) : question;
    		option = TextUtils.isEmpty(option) ? CoinSide.values()[optionIndex].toString() : option;
    	}
    	else if ( getActivity() instanceof ColoursActivity ) {
    		question = TextUtils.isEmpty(question) ? getString(R.string.lblColoursTitle) : question;
    		option = TextUtils.isEmpty(option) ? Colour.values()[optionIndex].toString() : option;
    	}
    	else if ( getActivity() instanceof DieTossActivity ) {
    		question = TextUtils.isEmpty(question) ? getString(R.string.lblDieToss_Title) : question;
    		option = TextUtils.isEmpty(option) ? DieFace.values()[optionIndex].toString() : option;
    	}
    	else if ( getActivity() instanceof FlowerActivity ) {
    		// The flower game reuses the yes/no title and takes its labels from the yesNoLabelIds
    		// resources.
    		question = TextUtils.isEmpty(question) ? getString(R.string.lblYesNo_Title) : question;
    		option = TextUtils.isEmpty(option) ? getString(OptionLabels.yesNoLabelIds[optionIndex] ) : option;
    	}
    	else if ( getActivity() instanceof WheelOfFortuneActivity ) {
    		question = TextUtils.isEmpty(question) ? getString(R.string.lblWheelOfFortune_Title) : question;
    		option = TextUtils.isEmpty(option) ? getString(OptionLabels.colourLabelIds[optionIndex]) : option;
    	}
    	else if ( getActivity() instanceof YesNoActivity ) {
    		question = TextUtils.isEmpty(question) ? getString(R.string.lblYesNo_Title) : question;
    		// Unlike the other branches, the yes/no option always comes from the enum name, so any
    		// stored label is ignored.
    		option = YesNoOption.values()[optionIndex].toString();
    	}
    	
    	// The screenshot is looked up under a "Screenshots" directory. A missing file, or a bitmap
    	// that does not load, leaves screenshot null.
    	File screenshotFile = BitmapFiles.findExternalFile( getActivity(), "Screenshots", "screenshot.png" );
    	if ( screenshotFile != null )
    		screenshot = BitmapFiles.loadBitmap( getActivity(), screenshotFile );
    	
    	// With no screenshot the image view is removed from the layout, not just hidden, so it
    	// takes no space.
    	if ( screenshot != null ) {
    		screenshotView.setImageBitmap(screenshot);
    		screenshotView.setVisibility(View.VISIBLE);
    	}
    	else {
    		screenshotView.setVisibility(View.GONE);
    	}
    	
    	// The format string receives three values in order: the question, the option and a fixed
    	// app page address.
    	messageView.setText( getString( R.string.lblFacebookPost_Message_Format, question, option, "http://www.facebook.com/appcenter/ultimatedecider" ) );
    	
    	postButton.setOnClickListener( new PostConfirmListener(this) );
    	cancelButton.setOnClickListener( new PostCancelListener(this) );
    	
    	return contentView;
    }
    
}
