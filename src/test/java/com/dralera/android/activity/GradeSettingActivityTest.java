package com.dralera.android.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.proxy.UserTargetManager;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GradeSettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void examYearAndProvinceAreSavedOnTheServerAndReadBack() {
		AccountBindHelper.loginDevice(new AccountBindHelper.BindListener() {
			public void onStart() {
			}

			public void onSuccess(JSONObject response) {
			}

			public void onError(int code, String message) {
			}
		});
		await(() -> Database.getHashInt("is_authenticated") == 1);
		ActivityController<GradeSettingActivity> controller = Robolectric.buildActivity(GradeSettingActivity.class).setup();
		GradeSettingActivity grade = controller.get();
		String year = pick(openYearList(grade), 2);
		assertEquals(year, text(grade, R.id.tv_year));

		grade.findViewById(R.id.tv_province).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		GradeSchoolSettingActivity provinces = Robolectric.buildActivity(GradeSchoolSettingActivity.class, intent).setup().get();
		assertEquals("编辑省份", provinces.getSupportActionBar().getTitle());
		assertEquals("浙江", pick((ListView) provinces.findViewById(R.id.search_result), 3));
		assertTrue(provinces.isFinishing());
		controller.pause().resume();
		assertEquals("浙江", text(grade, R.id.tv_province));

		grade.findViewById(R.id.next_brt).performClick();
		assertEquals(SlidingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grade.isFinishing());

		// read back from the server once the saved target has arrived there
		Database.deleteHash("user_year");
		ProvinceHelper.setUserProvince("");
		await(() -> {
			UserTargetManager.requestTarget();
			return "浙江".equals(Database.getHash("user_province"));
		});
		assertEquals(year, Database.getHash("user_year"));
	}

	@Test
	public void yearListStartsAtTheComingExamAndOnlyATappedYearIsKept() {
		setClock(2031, Calendar.JUNE);
		GradeSettingActivity grade = Robolectric.buildActivity(GradeSettingActivity.class).setup().get();
		assertEquals("2031", text(grade, R.id.tv_year));
		assertArrayEquals(new String[] { "2031", "2032", "2033", "2034" }, items(openYearList(grade)));
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertEquals("2031", text(grade, R.id.tv_year));
		assertEquals(null, Database.getHash("user_year"));

		// from July on, the exam to come is next year's
		setClock(2031, Calendar.JULY);
		grade = Robolectric.buildActivity(GradeSettingActivity.class).setup().get();
		assertArrayEquals(new String[] { "2032", "2033", "2034", "2035" }, items(openYearList(grade)));
	}

	@Test
	public void untouchedProvinceHintIsNotSavedAsAProvince() {
		GradeSettingActivity grade = Robolectric.buildActivity(GradeSettingActivity.class).setup().get();
		assertEquals("点击修改省份", text(grade, R.id.tv_province));
		grade.findViewById(R.id.next_brt).performClick();
		assertEquals("", Database.getHash("user_province"));
		assertEquals(text(grade, R.id.tv_year), Database.getHash("user_year"));
	}

	private static ListView openYearList(GradeSettingActivity grade) {
		grade.findViewById(R.id.relative_year).performClick();
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return find(dialog.getWindow().getDecorView());
	}

	private static ListView find(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = find(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String pick(ListView list, int position) {
		String item = (String) list.getItemAtPosition(position);
		list.performItemClick(null, position, position);
		return item;
	}

	private static String[] items(ListView list) {
		String[] items = new String[list.getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) list.getItemAtPosition(i);
		}
		return items;
	}

	private static String text(GradeSettingActivity grade, int id) {
		return ((TextView) grade.findViewById(id)).getText().toString();
	}

	private static void setClock(int year, int month) {
		Calendar day = Calendar.getInstance();
		day.set(year, month, 15, 12, 0);
		assertTrue(SystemClock.setCurrentTimeMillis(day.getTimeInMillis()));
	}

	private static void await(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
