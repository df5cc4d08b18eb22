package com.dralera.android.question;

import com.dralera.android.AppConfig2;
import com.dralera.android.Subjects;
import com.dralera.android.course.CourseState;
import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.entity.Chapter;
import com.dralera.android.storage.Database;
import com.dralera.android.web.SyncHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The textbook trees of the user's stage (GET /course/tree), kept after the first fetch. Each tree
 * root is a subject's textbook: {id, name, kemu, jiaocai, children: [{id, name, children}, ...]}.
 */
public final class ChapterRepository {

	public static JSONArray getTrees() {
		String key = "course_tree_" + AppConfig2.getStage();
		String cached = Database.getHash(key);
		try {
			if (cached != null) {
				return new JSONArray(cached);
			}
			JSONObject response = SyncHttp.get("/course/tree?stage=" + AppConfig2.getStage());
			JSONArray trees = response == null ? null : response.optJSONArray("tree");
			if (trees != null) {
				Database.putHash(key, trees.toString());
			}
			return trees == null ? new JSONArray() : trees;
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/** The chapter with that id, or else the first chapter of the current subject's tree in the textbook chosen for it. */
	public static Chapter getChapter(String id) {
		JSONArray trees = getTrees();
		for (int i = 0; i < trees.length(); i++) {
			JSONObject root = trees.optJSONObject(i);
			Chapter chapter = find(root, root, null, id);
			if (chapter != null) {
				return chapter;
			}
		}
		String kemu = Subjects.getSubjectName(Subjects.getSubjectIndex(CourseState.getSubject()));
		return first(CourseTree.getTree(TextbookDataManager.getFolders(kemu, TextbookDataManager.getJiaocaiData().optString(kemu)).optString("rootid")));
	}

	/** The first chapter of the first textbook of the subject (by its name, e.g. 数学). */
	public static Chapter getModuleChapter(String subject) {
		JSONArray trees = getTrees();
		for (int i = 0; i < trees.length(); i++) {
			JSONObject root = trees.optJSONObject(i);
			if (Subjects.getSubjectLabel(root.optString("kemu")).equals(subject)) {
				return first(root);
			}
		}
		return null;
	}

	/** The chapters under the parent node of the tree. */
	public static JSONArray getChildren(String rootId, String parentId) {
		JSONObject root = CourseTree.getTree(rootId);
		JSONObject parent = root == null ? null : node(root, parentId);
		return parent == null ? null : parent.optJSONArray("children");
	}

	static JSONObject node(JSONObject node, String id) {
		if (node.optString("id").equals(id)) {
			return node;
		}
		JSONArray children = node.optJSONArray("children");
		for (int i = 0; children != null && i < children.length(); i++) {
			JSONObject found = node(children.optJSONObject(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Chapter first(JSONObject root) {
		JSONArray children = root == null ? null : root.optJSONArray("children");
		return children == null || children.length() == 0 ? null : chapter(root, root, children.optJSONObject(0));
	}

	private static Chapter find(JSONObject root, JSONObject parent, JSONObject node, String id) {
		if (node != null && node.optString("id").equals(id)) {
			return chapter(root, parent, node);
		}
		JSONObject current = node == null ? root : node;
		JSONArray children = current.optJSONArray("children");
		for (int i = 0; children != null && i < children.length(); i++) {
			Chapter chapter = find(root, current, children.optJSONObject(i), id);
			if (chapter != null) {
				return chapter;
			}
		}
		return null;
	}

	private static Chapter chapter(JSONObject root, JSONObject parent, JSONObject node) {
		return new Chapter(node.optString("id"), root.optString("id"), parent.optString("id"), node.optString("name"),
				root.optString("kemu"), root.optString("jiaocai"));
	}
}
