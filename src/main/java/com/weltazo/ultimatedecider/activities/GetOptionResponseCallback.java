/*
 * Handles the graph response for one option's voters. It reads each entry of the response's "data"
 * array as a User and collects the names in array order. It then passes them, with the option name
 * given at construction, to the activity held by the owning GetOptionCallback. An error, a missing
 * graph object or malformed JSON is reported to that activity as a failed fetch instead.
 */
package com.weltazo.ultimatedecider.activities;

import com.facebook.Request;
import com.facebook.Response;
import com.weltazo.ultimatedecider.model.User;

import org.json.JSONArray;
import org.json.JSONException;

class GetOptionResponseCallback implements Request.Callback {

	final GetOptionCallback fetch;
	private final String optionName;
	
	GetOptionResponseCallback( GetOptionCallback fetch, String optionName ) { this.fetch = fetch; this.optionName = optionName; }

	@Override
	public void onCompleted(Response response) {
		// Once the activity is finishing, the result is dropped and neither the success nor the
		// failure callback runs.
		if ( fetch.activity.isFinishing() ) return;
		
		// Any one of these three checks is enough to count as a failure, so the parsing below can
		// dereference the inner JSON object without a null check.
		if ( response.getError() != null || response.getGraphObject() == null || response.getGraphObject().getInnerJSONObject() == null ) {
			fetch.activity.onOptionFetchFailed();
			return;
		}
		
		try {
			JSONArray jsonArray = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
			// The array is sized to the response, so an empty "data" array still reaches
			// onOptionVotersLoaded, with zero names.
			final String[] names = new String[jsonArray.length()];
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				User user = new User(jsonArray.getJSONObject(i));
				names[i] = user.getName();
			}
			fetch.activity.onOptionVotersLoaded( optionName, names );
		}
		catch ( JSONException e ) {
			fetch.activity.onOptionFetchFailed();
		}
	}

}
