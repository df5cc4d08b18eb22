/*
 * Tests the exam year and province screen: a year is picked from its dialog, a province is picked
 * on the list screen it launches, and the next button saves both values and moves on. yearList
 * opens the dialog and reads its items, and list finds the dialog's ListView by walking the view
 * tree. setClock moves the Robolectric clock so the start of the year list can be checked against
 * the month. The checks read Database and ProvinceHelper state written by the screens.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.android.proxy.UserTargetManager;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GradeSettingActivityTest {

	/**
	 * Robolectric's application, whose shadow reports the next activity started.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void examYearAndProvinceAreSavedOnTheServerAndReadBack() {
		QaUser.signIn(QaUser.device());
		ActivityController<GradeSettingActivity> controller = Robolectric.buildActivity(GradeSettingActivity.class).setup();
		GradeSettingActivity grade = controller.get();
		// Index 2 picks the third offered year, so the saved value differs from the default first
		// entry.
		String year = yearList(grade)[2];
		QaUser.choose(year);
		assertEquals(year, text(grade, R.id.tv_year));

		grade.findViewById(R.id.tv_province).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The intent the grade screen fired is given to the new province activity, so that
		// activity gets the same extras.
		GradeSchoolSettingActivity provinces = Robolectric.buildActivity(GradeSchoolSettingActivity.class, intent).setup().get();
		assertEquals("编辑省份", provinces.getSupportActionBar().getTitle());
		((ListView) provinces.findViewById(R.id.search_result)).performItemClick(null, 3, 3);
		assertTrue(provinces.isFinishing());
		// The province comes back through the other activity's finish and not through a result, so
		// pausing and resuming the grade screen makes it show the new value.
		controller.pause().resume();
		assertEquals("浙江", text(grade, R.id.tv_province));

		grade.findViewById(R.id.next_brt).performClick();
		assertEquals(SlidingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grade.isFinishing());

		// read back from the server once the saved target has arrived there
		Database.deleteHash("user_year");
		ProvinceHelper.setUserProvince("");
		// requestTarget is repeated inside the poll, because the save may reach the server after
		// an earlier request has already answered.
		QaUser.await(() -> {
			UserTargetManager.requestTarget();
			return "浙江".equals(Database.getHash("user_province"));
		});
		assertEquals(year, Database.getHash("user_year"));
	}

	@Test
	public void yearListStartsAtTheComingExamAndOnlyATappedYearIsKept() {
		// In June the coming exam is in the clock's own year, so the list starts there and runs
		// four years.
		setClock(2037, Calendar.JUNE);
		GradeSettingActivity grade = Robolectric.buildActivity(GradeSettingActivity.class).setup().get();
		assertEquals("2037", text(grade, R.id.tv_year));
		assertArrayEquals(new String[] { "2037", "2038", "2039", "2040" }, yearList(grade));
		// Confirming without tapping a year keeps the shown default and stores no year.
		QaUser.choose("确定");
		assertEquals("2037", text(grade, R.id.tv_year));
		assertNull(Database.getHash("user_year"));

		// from July on, the exam to come is next year's
		setClock(2037, Calendar.JULY);
		grade = Robolectric.buildActivity(GradeSettingActivity.class).setup().get();
		assertArrayEquals(new String[] { "2038", "2039", "2040", "2041" }, yearList(grade));
	}

	@Test
	public void untouchedProvinceHintIsNotSavedAsAProvince() {
		GradeSettingActivity grade = Robolectric.buildActivity(GradeSettingActivity.class).setup().get();
		// The hint is shown while no province is picked; pressing next must store an empty
		// province rather than the hint, while the shown year is still stored.
		assertEquals("点击修改省份", text(grade, R.id.tv_province));
		grade.findViewById(R.id.next_brt).performClick();
		assertEquals("", Database.getHash("user_province"));
		assertEquals(text(grade, R.id.tv_year), Database.getHash("user_year"));
	}

	/** Opens the year dialog and returns its items. */
	private static String[] yearList(GradeSettingActivity grade) {
		grade.findViewById(R.id.relative_year).performClick();
		// QaUser.confirm is taken to be the dialog just opened, and its list is found by searching
		// its decor view.
		ListView list = list(QaUser.confirm().getWindow().getDecorView());
		String[] items = new String[list.getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) list.getItemAtPosition(i);
		}
		return items;
	}

	private static ListView list(View view) {
		// Depth first: children are searched before the view itself, and the first ListView found
		// wins; a view that is not a group skips the loop and is tested on its own.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return view instanceof ListView ? (ListView) view : null;
	}

	private static String text(GradeSettingActivity grade, int id) {
		return ((TextView) grade.findViewById(id)).getText().toString();
	}

	private static void setClock(int year, int month) {
		Calendar day = Calendar.getInstance();
		// Noon on day 15 keeps the time well inside the month.
		day.set(year, month, 15, 12, 0);
		// The setter reports success, so asserting it stops the test if the clock could not be
		// set.
		assertTrue(SystemClock.setCurrentTimeMillis(day.getTimeInMillis()));
	}
}
