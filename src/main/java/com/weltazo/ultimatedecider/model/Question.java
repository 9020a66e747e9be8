/*
 * Represents a question built from a database cursor row, from plain strings, or from a JSON
 * object. Only the JSON path fills the options, which it reads from options.data. toContentValues
 * writes the same "id" and "question" columns that the cursor constructor reads, so the options
 * are not included in a stored row. The options list is created in every constructor and is never
 * null.
 */
package com.weltazo.ultimatedecider.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question {
	private String id;
	private User author;
	private String text;

	private List<Option> options;
	
	public Question(Cursor cursor) {

		options = new ArrayList<Option>();

		int idColumnIndex = cursor.getColumnIndex("id");	    		
		int textColumnIndex = cursor.getColumnIndex("question");	    				
		
		this.id = cursor.getString(idColumnIndex);
		this.text = cursor.getString(textColumnIndex);
	}

	public Question(String questionId, String questionText) {

		options = new ArrayList<Option>();

		this.id = questionId;
		this.text = questionText;
	}
	
	public Question(JSONObject json) throws JSONException {

		options = new ArrayList<Option>();

		if (!json.isNull("id")) {
			this.id = json.getString("id");
		}
		
		if (!json.isNull("from")) {
			this.author = new User(json.getJSONObject("from"));
		}

		if (!json.isNull("question")) {
			this.text = json.getString("question");
		}
		
		// When "options" is present it must contain a "data" array, otherwise getJSONArray throws
		// JSONException.
		if (!json.isNull("options")) {
			JSONObject optionsObject = json.getJSONObject("options");
			JSONArray optionsArray = optionsObject.getJSONArray("data");
			
			for (int i=0; i<optionsArray.length(); i++) {
				JSONObject optionObject = optionsArray.getJSONObject(i);
				Option option = new Option(optionObject);
				
				options.add(option);
			}
		}
	}

	public String getId() {
		return this.id;
	}

	public String getText() {
		return this.text;
	}
	
	public List<Option> getOptions() {
		// Returns the internal list itself, so any change a caller makes alters this question.
		return this.options;
	}
	
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		values.put("id", this.id);
		values.put("question", this.text);

		return values;
	}
}
