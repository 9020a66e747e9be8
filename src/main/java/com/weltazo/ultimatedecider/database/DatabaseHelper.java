/*
 * Creates and versions the app's SQLite database, which holds a single table of questions with a
 * text id as primary key and the question text.
 */
package com.weltazo.ultimatedecider.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "UltimateDeciderDatabase";
	public static final String TABLE_NAME_FACEBOOK_QUESTIONS = "FacebookQuestions";
	
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
	}
	
	@Override
	public void onCreate( SQLiteDatabase db ) {
		// The id is a TEXT primary key, so inserting a second row with the same id fails instead
		// of adding a duplicate.
		String createFacebookQuestions = "CREATE TABLE " + TABLE_NAME_FACEBOOK_QUESTIONS + " ("
			+ "id TEXT PRIMARY KEY, "
			+ "question TEXT);";
		db.execSQL(createFacebookQuestions);
	}

	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
		// Any version change drops the table and builds it again, so every stored question is lost
		// on upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FACEBOOK_QUESTIONS );
		onCreate(db);
	}

}
