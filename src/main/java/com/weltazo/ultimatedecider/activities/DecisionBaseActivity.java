package com.weltazo.ultimatedecider.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.util.BitmapFiles;

import java.io.File;

/**
 * Base for every screen. It owns the shared progress dialog, posts toasts to the UI thread
 * and opens a Flurry session between onStart and onStop.
 */
public abstract class DecisionBaseActivity extends FragmentActivity {
	ProgressDialog progressDialog;
	
	/**
	 * Saves a screenshot of the currently active view to a file in the application's Screenshots external folder.
	 * 
	 * @return <c>true</c> if the screenshot was saved successfully, or <c>false</c> otherwise.
	 */
	private boolean saveScreenshot() {
		File file = BitmapFiles.getOrCreateExternalFile(this, "Screenshots", "screenshot.png");
		// Returns false when no file can be had, so nothing is drawn.
		if (file == null) return false;
		
		return BitmapFiles.saveViewAsImage(
			this, findViewById(android.R.id.content),
			getResources().getDimensionPixelSize(R.dimen.screenshot_width_max),
			getResources().getDimensionPixelSize(R.dimen.screenshot_height_max),
			true, file
		);
	}
	
	/**
	 * Shows the global progress dialog with a supplied message, with cancel capabilities disabled.
	 * 
	 * @param messageId The resource ID of the dialog message to display to the user.
	 */
	public void showProgress(int messageId) {
		// Does nothing before onCreate has created the dialog.
		if (progressDialog != null) {
			progressDialog.setMessage(getResources().getString(messageId));
			// Not cancellable, so the dialog stays up until hideProgress runs.
			progressDialog.setCancelable(false);
			progressDialog.setOnCancelListener(null);
			progressDialog.show();
		}
	}
	
	/**
	 * Shows a toast from the UI thread.
	 * 
	 * @param messageId The string resource ID of the toast's message.
	 */
	public void showToast(int messageId, int duration) {
		showToastText(getString(messageId), duration);
	}

	public void showErrorToast(int messageId, boolean cancelProgress) {
		if (cancelProgress) hideProgress();
		
		// Queues two toasts: first the error, then the retry prompt.
		showToast(messageId, Toast.LENGTH_SHORT);
		showToast(R.string.toast_PleaseTryAgain, Toast.LENGTH_SHORT);
	}
	
	public void startActivityAndFinish(Class<?> targetActivity) {
		startActivity(new Intent(this, targetActivity));
		finish();
	}
	
	/**
	 * Shows a toast from the UI thread.
	 * 
	 * @param message The message of the toast.
	 */
	public void showToastText(String message, int duration) {
		// Goes through runOnUiThread, so callers may be on background threads.
		runOnUiThread(new ShowToastRunnable(this, message, duration));
	}
	
	/**
	 * Hides the global progress dialog.
	 */
	public void hideProgress() {
		if (progressDialog != null) runOnUiThread(new HideProgressRunnable(this));
	}
	
	/**
	 * Runs once the content view is laid out after a result, so the saved screenshot shows it.
	 */
	void updateActivity() {
		saveScreenshot();
	}
	
	protected void runWhenLaidOut() {
		// Posting to the content view runs the update after any pending layout pass.
		findViewById(android.R.id.content).post(new ActivityUpdateRunnable(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnKeyListener(new DialogKeyListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		hideProgress();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Paired with onEndSession in onStop, so each visible period is one session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.initializeAds(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
}
