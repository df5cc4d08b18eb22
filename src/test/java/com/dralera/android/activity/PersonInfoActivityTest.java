/*
 * Walks the first-run info form. Choosing high school sets the high-school API flag, and Next does
 * nothing until province and year are filled. The province is re-read from the Database hash on
 * resume, and the year picker stores the chosen exam year. A completed form starts the main
 * screen, finishes, and empties frequent_items.
 */
package com.dralera.android.activity;

import android.database.DatabaseUtils;
import android.os.Looper;

import com.dralera.android.AppConfig2;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.account.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

	/**
	 * Idling the main looper after the click lets posted work run before the asserts.
	 */
	private static void tap(PersonInfoActivity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gradeProvinceAndYearAreStoredThenTheMainScreenOpens() {
		QaUser.signIn(QaUser.device());
		// One frequent_items row is seeded so the last assert can show that finishing the form
		// deletes it.
		Database.getDatabase().execSQL("insert into frequent_items (kemu, flag, len, offset, topic, items) values (1, 0, 1, 0, 't', '[1]')");
		ActivityController<PersonInfoActivity> c = Robolectric.buildActivity(PersonInfoActivity.class).setup();
		PersonInfoActivity a = c.get();
		tap(a, R.id.gaozhong);
		assertTrue(AppConfig2.ApiUrls.isHighSchool());
		// nothing picked yet: the form stays
		tap(a, R.id.nextbtn);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());

		tap(a, R.id.selectprovince);
		assertEquals(ProvinceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The province screen is not run. The value is stored directly and pause/resume makes the
		// form re-read it.
		Database.putHash("user_province", "北京");
		c.pause().resume();
		assertEquals("北京", a.tv_exam_province.getText().toString());

		tap(a, R.id.selectyear);
		android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(3, picker.getListView().getCount());
		// With current year Y, picking position 1 of the three stores Y+1 as the exam year in
		// UserProfile and on screen.
		picker.getListView().performItemClick(null, 1, 1);
		String year = String.valueOf(UserProfile.getCurrentYear() + 1);
		assertEquals(year, UserProfile.getExamYear());
		assertEquals(year, a.tv_exam_year.getText().toString());

		tap(a, R.id.nextbtn);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals(0, DatabaseUtils.queryNumEntries(Database.getDatabase(), "frequent_items"));
	}
}
