// Part of the stand-in for the Facebook SDK 3 (no class of that name in the SDK), used because the
// real SDK needs Facebook's Graph servers. It is the small graph Request answers from, kept in
// memory for the life of the process: questions with options and votes, and feed and photo posts.
package com.facebook;

import android.os.Bundle;
import android.util.Base64;

import com.facebook.model.GraphObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InMemoryGraph {
	static final String USER_ID = "100001";
	static final String USER_NAME = "Stand-in User";

	// All state is guarded by InMemoryGraph.class (every entry point is static synchronized).
	private static final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	private static final Map<String, JSONArray> votersByOption = new HashMap<String, JSONArray>();
	private static long lastId = 1000000000000L;

	private InMemoryGraph() {
	}

	static synchronized Response answer(Session session, String path, Bundle params,
			HttpMethod method) {
		if (session == null || !session.isOpened()) {
			return error("An active access token must be used (no open session)");
		}
		if (method == HttpMethod.POST && !session.getPermissions().contains("publish_stream")) {
			return error("(#200) The user hasn't authorized the application to post");
		}
		if (path == null) {
			return error("No graph path");
		}
		try {
			String[] parts = path.split("/");
			if (path.equals("me/questions")) {
				return method == HttpMethod.POST ? ok(postQuestion(params)) : wrongMethod(path);
			}
			if (path.equals("me/feed") || path.equals("me/photos")) {
				return method == HttpMethod.POST ? ok(storePost(params)) : wrongMethod(path);
			}
			if (parts.length == 1 && objects.containsKey(path)) {
				return method == HttpMethod.GET ? ok(copy(objects.get(path))) : wrongMethod(path);
			}
			if (parts.length == 2 && parts[1].equals("votes")
					&& votersByOption.containsKey(parts[0])) {
				if (method == HttpMethod.GET) {
					return ok(new JSONObject().put("data",
							new JSONArray(votersByOption.get(parts[0]).toString())));
				}
				return ok(vote(parts[0], params));
			}
			return error("(#803) Unknown path or id: " + path);
		} catch (JSONException e) {
			return error("(#100) " + e.getMessage());
		}
	}

	/** params: "question" and "options" (JSON array text); answers {"id": question id}. */
	private static JSONObject postQuestion(Bundle params) throws JSONException {
		String text = params.getString("question");
		String optionsText = params.getString("options");
		if (text == null || optionsText == null) {
			throw new JSONException("question and options are required");
		}
		JSONArray names = new JSONArray(optionsText);
		String id = newId();
		JSONArray data = new JSONArray();
		for (int i = 0; i < names.length(); i++) {
			String optionId = newId();
			// The question holds the same option objects, so its counts stay current.
			JSONObject option = new JSONObject().put("id", optionId)
					.put("name", names.getString(i)).put("vote_count", 0).put("from", user());
			objects.put(optionId, option);
			votersByOption.put(optionId, new JSONArray());
			data.put(option);
		}
		objects.put(id, new JSONObject().put("id", id).put("from", user())
				.put("question", text).put("options", new JSONObject().put("data", data)));
		return new JSONObject().put("id", id);
	}

	/** Keeps every param: strings as they are, byte[] (e.g. "picture") as base64 text. */
	@SuppressWarnings("deprecation") // Bundle.get(String), deprecated only in later Android versions
	private static JSONObject storePost(Bundle params) throws JSONException {
		String id = newId();
		JSONObject post = new JSONObject();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value instanceof byte[]) {
				post.put(key, Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
			} else {
				post.put(key, value == null ? JSONObject.NULL : String.valueOf(value));
			}
		}
		post.put("id", id).put("from", user());
		objects.put(id, post);
		return new JSONObject().put("id", id);
	}

	/** The friends' side: a voter named by param "name" (else the signed-in user) votes. */
	private static JSONObject vote(String optionId, Bundle params) throws JSONException {
		String name = params.getString("name");
		JSONObject voter = name == null ? user()
				: new JSONObject().put("id", newId()).put("name", name);
		votersByOption.get(optionId).put(voter);
		JSONObject option = objects.get(optionId);
		option.put("vote_count", option.getInt("vote_count") + 1);
		return new JSONObject().put("id", voter.getString("id"));
	}

	private static JSONObject user() throws JSONException {
		return new JSONObject().put("id", USER_ID).put("name", USER_NAME);
	}

	private static String newId() {
		return String.valueOf(++lastId);
	}

	private static JSONObject copy(JSONObject json) throws JSONException {
		return new JSONObject(json.toString());
	}

	private static Response ok(JSONObject json) {
		return new Response(new GraphObject(json), null);
	}

	private static Response wrongMethod(String path) {
		return error("(#100) Unsupported method for " + path);
	}

	private static Response error(String message) {
		return new Response(null, new FacebookRequestError(message));
	}
}
