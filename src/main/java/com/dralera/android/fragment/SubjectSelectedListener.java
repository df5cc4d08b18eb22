/*
 * Once a subject is picked, the subject code stored under "askxueba-title-kemu" is turned into a
 * name. A JSON object with that name and its textbook is saved under "tongbu-title", and the menus
 * are reloaded.
 */
package com.dralera.android.fragment;

import com.dralera.android.Subjects;
import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.storage.Database;
import com.dralera.android.view.SubjectPopup;

import org.json.JSONException;
import org.json.JSONObject;

/** The subject picked becomes the course screen's subject, with its chosen textbook. */
final class SubjectSelectedListener implements SubjectPopup.SubjectSelectListener {
	final CourseFragment fragment;

	SubjectSelectedListener(CourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect() {
		String kemu = Subjects.getSubjectName(Database.getHashInt("askxueba-title-kemu"));
		try {
			// The textbook is looked up in the textbook data by subject name.
			Database.putHash("tongbu-title", new JSONObject().put("kemu", kemu)
					.put("jiaocai", TextbookDataManager.getJiaocaiData().optString(kemu)).toString());
		} catch (JSONException e) {
			// On a JSON error nothing is saved and the menus are not reloaded.
			return;
		}
		fragment.loadMenus();
	}
}
