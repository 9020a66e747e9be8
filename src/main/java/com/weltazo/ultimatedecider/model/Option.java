/*
 * Builds an option from a JSON object, copying id, author ("from"), name and vote count only when
 * the key is present and not JSON null. A skipped key leaves its field null, so getVoteCount may
 * return null.
 */
package com.weltazo.ultimatedecider.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Option {
	private String id;
	private User author;
	private String name;
	private Integer voteCount;
	
	public Option(JSONObject json) throws JSONException {
		
		if (!json.isNull("id")) {
			this.id = json.getString("id");
		}

		if (!json.isNull("from")) {
			this.author = new User(json.getJSONObject("from"));
		}

		if (!json.isNull("name")) {
			this.name = json.getString("name");
		}
		
		if (!json.isNull("vote_count")) {
			this.voteCount = json.getInt("vote_count");
		}
	}
	
	public String getId() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Integer getVoteCount() {
		return this.voteCount;
	}
}
