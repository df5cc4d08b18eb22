package com.dralera.android.util;

import com.dralera.android.Subjects;
import com.google.gson.JsonArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The pageConfig JSON an exercise page reads, and the id lists handed to it. */
public final class PageConfigBuilder {

	public static String build(int kemu, int type, String title, boolean night, int total) {
		JSONObject config = new JSONObject();
		try {
			config.put("kemu", Subjects.getSubjectName(kemu)).put("type", type).put("title", title)
					.put("night", night).put("total", total);
		} catch (JSONException e) {
		}
		return config.toString();
	}

	/** A practice page's config, with the practice's subtype in place of a question count. */
	public static String build(int kemu, int type, String title, int subtype, boolean night) {
		try {
			return new JSONObject(build(kemu, type, title, night, 0)).put("subtype", subtype).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public static String build(int kemu, int type, boolean night, int total) {
		return build(kemu, type, null, night, total);
	}

	public static String toQuestionIds(JsonArray items) {
		return items.toString();
	}

	public static String buildIds(JSONArray ids) {
		return ids.toString();
	}
}
