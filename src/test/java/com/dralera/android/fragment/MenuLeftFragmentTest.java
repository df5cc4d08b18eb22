/*
 * Opens the home screen through MainScreen and picks a subject in the side menu. It checks the
 * choice stored under KEY in Database, the current subject in Subjects, and the home content. The
 * second test writes KEY directly to check that a stored choice is restored and that unparsable
 * data falls back to subject 2.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.Subjects;
import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuLeftFragmentTest {

	/**
	 * Database hash that holds the menu state as JSON; current_kemu is the chosen subject.
	 */
	private static final String KEY = "menu_info_kemu_index_v2";

	@Test
	public void choosingASubjectStoresItRefreshesHomeAndClosesTheMenu() throws Exception {
		SlidingActivity a = MainScreen.open(false).get();
		a.findViewById(R.id.show_menu).performClick();
		MainScreen.idle(300);
		assertTrue(SlidingActivity.isShowing());
		// Choosing the 物理 row closes the menu and stores subject 3, checked after the idle below.
		row(a, "物理").performClick();
		MainScreen.idle(500);

		assertFalse(SlidingActivity.isShowing());
		assertEquals(3, new JSONObject(Database.getHash(KEY)).getInt("current_kemu"));
		assertEquals(3, Subjects.getCurrentSubject());
		assertTrue(QaUser.shows(a.findViewById(R.id.kemu), "力学"));
		assertEquals(View.VISIBLE, row(a, "物理").findViewById(R.id.currentkemu).getVisibility());
		assertEquals(View.GONE, row(a, "数学").findViewById(R.id.currentkemu).getVisibility());
	}

	@Test
	public void storedChoiceIsRestoredAndAnUnreadableOneFallsBackToTheFirstSubject() {
		// With a stored choice of 8, subject 8 is restored and its home lacks the 大题精选 entry.
		Database.putHash(KEY, "{\"current_kemu\":8,\"8\":404}");
		SlidingActivity a = MainScreen.open(false).get();
		assertEquals(8, Subjects.getCurrentSubject());
		assertTrue(QaUser.shows(a.findViewById(R.id.kemu), "书面表达"));
		assertFalse(MainScreen.entries(a).contains("大题精选"));

		// Text that is not JSON falls back to subject 2, whose home shows 代数 and includes 大题精选.
		Database.putHash(KEY, "not json");
		a = MainScreen.open(false).get();
		assertEquals(2, Subjects.getCurrentSubject());
		assertTrue(QaUser.shows(a.findViewById(R.id.kemu), "代数"));
		assertTrue(MainScreen.entries(a).contains("大题精选"));
	}

	/**
	 * A subject's row is the parent of the view inside subjectlayout whose text is the subject
	 * name.
	 */
	private static View row(SlidingActivity a, String subject) {
		return (View) QaUser.find(a.findViewById(R.id.subjectlayout), subject).getParent();
	}
}
