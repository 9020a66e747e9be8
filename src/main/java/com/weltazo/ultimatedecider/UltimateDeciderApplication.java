/*
 * An Android Application subclass that sets up shared services once per process and keeps small
 * amounts of state in a single private SharedPreferences file named "AppPreferences". onCreate
 * publishes the object through the static instance field, then builds the database helper and an
 * integer number formatter, reports the install to MobileAppTracker, and initializes Parse push
 * with IntroActivity as the target. The tracker, database and formatter getters return null until
 * onCreate has run. saveQuestion, saveFacebookToken and incrementRunCount all read and write that
 * one preferences file.
 */
package com.weltazo.ultimatedecider;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mobileapptracker.MobileAppTracker;
import com.parse.Parse;
import com.parse.PushService;
import com.weltazo.ultimatedecider.activities.IntroActivity;
import com.weltazo.ultimatedecider.database.DatabaseHelper;
import com.weltazo.ultimatedecider.util.OptionLabels;

import java.text.NumberFormat;
import java.util.Date;

public class UltimateDeciderApplication extends Application {
	private DatabaseHelper database;
	private NumberFormat numberFormat;
	private MobileAppTracker tracker;
	
	public MobileAppTracker getTracker() {
		return tracker;
	}
	
	/**
	 * Options A to H map to OptionLabels.optionNames indexes 0 to 7, so that array must hold at
	 * least eight entries or the call throws. An empty or null value removes its key rather than
	 * storing an empty string, so a later read finds nothing under that key.
	 */
	public void saveQuestion(String questionText,
			String optionA, String optionB, String optionC, String optionD, String optionE,
			String optionF, String optionG, String optionH) {

		// All edits go into one editor and are saved together by the single commit at the end.
		SharedPreferences.Editor preferencesEditor = getPreferences().edit();

		if (TextUtils.isEmpty(questionText)) {
			preferencesEditor.remove("question");
		}
		else {
			preferencesEditor.putString("question", questionText);
		}

		if (TextUtils.isEmpty(optionA)) {
			preferencesEditor.remove(OptionLabels.optionNames[0]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[0], optionA);    		
		}

		if (TextUtils.isEmpty(optionB)) {
			preferencesEditor.remove(OptionLabels.optionNames[1]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[1], optionB);    		
		}

		if (TextUtils.isEmpty(optionC)) {
			preferencesEditor.remove(OptionLabels.optionNames[2]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[2], optionC);    		
		}

		if (TextUtils.isEmpty(optionD)) {
			preferencesEditor.remove(OptionLabels.optionNames[3]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[3], optionD);    		
		}

		if (TextUtils.isEmpty(optionE)) {
			preferencesEditor.remove(OptionLabels.optionNames[4]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[4], optionE);    		
		}

		if (TextUtils.isEmpty(optionF)) {
			preferencesEditor.remove(OptionLabels.optionNames[5]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[5], optionF);    		
		}

		if (TextUtils.isEmpty(optionG)) {
			preferencesEditor.remove(OptionLabels.optionNames[6]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[6], optionG);    		
		}

		if (TextUtils.isEmpty(optionH)) {
			preferencesEditor.remove(OptionLabels.optionNames[7]);    		
		}
		else {
			preferencesEditor.putString(OptionLabels.optionNames[7], optionH);    		
		}

		// commit writes synchronously, so the values are on disk before the method returns.
		preferencesEditor.commit();		
	}
	
	/**
	 * The token and its expiry are saved or removed independently, and a null argument removes
	 * only its own key.
	 */
	public void saveFacebookToken(String oAuthToken, Date expiryDate) {
		SharedPreferences.Editor preferencesEditor = getPreferences().edit();

		if (oAuthToken != null) {
			preferencesEditor.putString("facebookAccessToken", oAuthToken);
		}
		else {
			preferencesEditor.remove("facebookAccessToken");
		}

		if (expiryDate != null) {
			// The expiry is stored as epoch milliseconds from Date.getTime(), not as a Date.
			preferencesEditor.putLong("facebookAccessTokenExpires", expiryDate.getTime());    		
		}
		else {
			preferencesEditor.remove("facebookAccessTokenExpires");    		
		}

		preferencesEditor.commit();		
	}
	
	/**
	 * Assigned in onCreate and cleared in onTerminate, so it is null outside that window.
	 */
	public static UltimateDeciderApplication instance = null;
	
	public DatabaseHelper getDatabase() {
		return database;
	}
	
	public NumberFormat getNumberFormat() {
		return numberFormat;
	}
	
	/**
	 * Every call opens the same named file in private mode, so all methods here share one store.
	 */
	public SharedPreferences getPreferences() {
		return getSharedPreferences("AppPreferences", MODE_PRIVATE);
	}
	
	public int incrementRunCount() {

		SharedPreferences preferences = getPreferences();
		// A missing key counts as 0, so the first call stores and returns 1, and the next returns
		// 2.
		int runCount = preferences.getInt("runCount", 0) + 1;
		preferences.edit().putInt("runCount", runCount).commit();

		return runCount;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		UltimateDeciderApplication.instance = this;
		this.database = new DatabaseHelper(this);
		// The formatter uses the default locale and formats whole numbers only.
		this.numberFormat = NumberFormat.getIntegerInstance();
		
		tracker = new MobileAppTracker(this, "YOUR_MAT_ADVERTISER_ID", "YOUR_MAT_CONVERSION_KEY");
		tracker.trackInstall();
		
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY"); 

		PushService.subscribe(this, "", IntroActivity.class);
		// Pushes that have no specific handler open IntroActivity.
		PushService.setDefaultPushCallback(this, IntroActivity.class);		
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		UltimateDeciderApplication.instance = null;
	}
}
