package com.dralera.android.data;

import android.util.SparseArray;

import com.dralera.android.AppConfig2;
import com.dralera.android.entity.Subject;
import com.dralera.android.question.ChapterRepository;
import com.dralera.android.storage.Database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The textbook chosen per subject code and the textbooks the course trees (GET /course/tree) offer.
 */
public final class TextbookDataManager {

	/** {code: textbook} for each subject of the user's stage (its first textbook until one is set); hasSet once one was. */
	public static JSONObject getJiaocaiData() {
		JSONObject data;
		try {
			String saved = Database.getHash("jiaocai_data");
			data = saved == null ? new JSONObject() : new JSONObject(saved);
			SparseArray<Subject> subjects = AppConfig2.ApiUrls.getSubjects(false);
			for (int i = 0; i < subjects.size(); i++) {
				String code = subjects.valueAt(i).getCode();
				if (!data.has(code)) {
					data.put(code, getTextbookInfo(code).getJSONArray("jiaocai").optString(0, ""));
				}
			}
		} catch (JSONException e) {
			data = new JSONObject();
		}
		return data;
	}

	public static void setJiaocai(String kemu, String jiaocai) {
		JSONObject data = getJiaocaiData();
		try {
			data.put(kemu, jiaocai).put("hasSet", true);
		} catch (JSONException e) {
			return;
		}
		Database.putHash("jiaocai_data", data.toString());
	}

	/** {"jiaocai": [textbook, ...]}: the textbooks of the subject's trees. */
	public static JSONObject getTextbookInfo(String kemu) {
		JSONArray names = new JSONArray();
		JSONArray trees = ChapterRepository.getTrees();
		for (int i = 0; i < trees.length(); i++) {
			JSONObject root = trees.optJSONObject(i);
			if (root.optString("kemu").equals(kemu)) {
				names.put(root.optString("jiaocai"));
			}
		}
		try {
			return new JSONObject().put("jiaocai", names);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** {"rootid": tree id, "list": its first-level menus} of the subject's tree with that textbook (any when null). */
	public static JSONObject getFolders(String kemu, String jiaocai) {
		JSONObject folders = new JSONObject();
		JSONArray trees = ChapterRepository.getTrees();
		for (int i = 0; i < trees.length(); i++) {
			JSONObject root = trees.optJSONObject(i);
			if (root.optString("kemu").equals(kemu) && (jiaocai == null || root.optString("jiaocai").equals(jiaocai))) {
				try {
					return folders.put("rootid", root.optString("id")).put("list", root.optJSONArray("children"));
				} catch (JSONException e) {
					break;
				}
			}
		}
		return folders;
	}

	/** The folders of a senior subject (gaozhong + the shared code) in any textbook. */
	public static JSONObject getGaoZhongFolders(String kemu) {
		return getFolders(kemu.replaceFirst("^gaozhong", ""), null);
	}
}
