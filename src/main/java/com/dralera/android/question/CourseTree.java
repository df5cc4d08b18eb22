package com.dralera.android.question;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One textbook tree of the user's stage by its root id.
 */
public final class CourseTree {

	public static JSONObject getTree(String rootId) {
		JSONArray trees = ChapterRepository.getTrees();
		for (int i = 0; i < trees.length(); i++) {
			JSONObject root = trees.optJSONObject(i);
			if (root.optString("id").equals(rootId)) {
				return root;
			}
		}
		return null;
	}
}
