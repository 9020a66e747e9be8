/*
 * Static helpers for the questions table that each fetch the application's shared DatabaseHelper
 * and run one operation on it: delete by id, insert from a Question's content values, read every
 * row into Question objects, and delete every row.
 */
package com.weltazo.ultimatedecider.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.model.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionDao {
	
	public static int deleteQuestion( String id ) {
		SQLiteDatabase database = UltimateDeciderApplication.instance.getDatabase().getWritableDatabase();
		// Returns the number of rows removed, which is 0 when no row has this id and at most 1,
		// since id is the primary key.
		return database.delete( DatabaseHelper.TABLE_NAME_FACEBOOK_QUESTIONS, "id = ?", new String[] { id } );
	}
	
	public static long insertQuestion( Question question ) {
		SQLiteDatabase database = UltimateDeciderApplication.instance.getDatabase().getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, for example when the id
		// is already stored.
		return database.insert( DatabaseHelper.TABLE_NAME_FACEBOOK_QUESTIONS, null, question.toContentValues() );
	}
	
	public static List<Question> getQuestions() {
		List<Question> results = new ArrayList<Question>();
		SQLiteDatabase database = UltimateDeciderApplication.instance.getDatabase().getWritableDatabase();
		// The null arguments select every column of every row in SQLite's default order, and each
		// row is handed to the Question cursor constructor.
		Cursor cursor = database.query( DatabaseHelper.TABLE_NAME_FACEBOOK_QUESTIONS, null, null, null, null, null, null );
		// The cursor starts before the first row, so an empty table skips the loop and yields an
		// empty list.
		while ( cursor.moveToNext() ) {
			Question question = new Question( cursor );
			results.add(question);
		}
		cursor.close();
		return results;
	}
	
	public static int deleteAllQuestions() {
		SQLiteDatabase database = UltimateDeciderApplication.instance.getDatabase().getWritableDatabase();
		// The where clause "1" matches every row and makes delete return how many rows it removed,
		// rather than 0.
		return database.delete( DatabaseHelper.TABLE_NAME_FACEBOOK_QUESTIONS, "1", null );
	}
	
}
