/*
 * Tests the daily study plan. WorkOutPlanActivity shows today's answered count, the target and the
 * remainder, or a prompt to set a plan when none is set. StudyPlanActivity edits the plan and
 * writes it to the default SharedPreferences under the alarm-exercise keys, which both screens
 * read. Answers are recorded through BaseJSInterface.saveItemHistory, which is the same path the
 * page uses. One test shows a result from the plan screen updating the counts, and another covers
 * the share menu's screenshot.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dralera.android.base.BaseJSInterface;
import com.dralera.lib.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkOutPlanActivityTest {

	/**
	 * The plan flag, the count and the reminder flag live in the app's default preferences, so
	 * these key strings tie the tests to both activities.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Records count answers with qids "100", "101", and so on, alternating the correct flag, and
	 * each answer adds one to today's finished count. For example, answer(3) stores 100, 101 and
	 * 102.
	 */
	private static void answer(int count) {
		BaseJSInterface page = new BaseJSInterface();
		for (int i = 0; i < count; i++) {
			page.saveItemHistory("10" + i, 1, 1, i % 2 == 0, 20, "undefined", "shuxue");
		}
	}

	private static String text(Activity activity, int id) {
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	/**
	 * The main looper is idled for 100 ms after setup, so delayed view work such as the point
	 * selector runs before any text is read.
	 */
	private StudyPlanActivity openPlan() {
		StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return plan;
	}

	@Test
	public void showsTodaysCountAgainstThePlanAndSavesANewPlan() {
		// With the plan set to 10 and 3 answers, the screen shows 3 finished, 10 as the target,
		// and 10 - 3 = 7 remaining.
		prefs.edit().putBoolean("alarm-exercise-set-flag", true).putInt("alarm-exercise-count-tag", 10).commit();
		answer(3);
		ActivityController<WorkOutPlanActivity> controller = Robolectric.buildActivity(WorkOutPlanActivity.class).setup();
		WorkOutPlanActivity screen = controller.get();
		assertEquals("3", text(screen, R.id.finish_question));
		assertEquals("10", text(screen, R.id.target_question));
		assertEquals("7", text(screen, R.id.unread_question));
		assertEquals("今日学习计划", text(screen, R.id.tv_workplan));

		screen.findViewById(R.id.today_workplan).performClick();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(StudyPlanActivity.class.getName(), request.getComponent().getClassName());
		StudyPlanActivity plan = openPlan();
		assertEquals("10", text(plan, R.id.studynumber_tv));
		// Point 4 stands for a plan of 50, as the label and stored tables in the next test show.
		plan.pointView.selectPoint(4);
		plan.autoSwitch.setChecked(true);
		plan.findViewById(R.id.sp_btn).performClick();
		assertTrue(plan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
		assertEquals(50, prefs.getInt("alarm-exercise-count-tag", 0));
		assertTrue(prefs.getBoolean("alarm-exercise-show-flag", false));

		// Delivering RESULT_OK makes the screen reread the plan, giving a target of 50 with 50 - 3
		// = 47 remaining.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("50", text(screen, R.id.target_question));
		assertEquals("47", text(screen, R.id.unread_question));
	}

	@Test
	public void eachPlanChoiceIsSavedAndShownAgainWithItsReminderFlag() {
		// The labels and stored arrays are indexed by point - 1. Point 5 is the unlimited plan,
		// stored as -1 and shown as ∞.
		String[] labels = { "10", "20", "30", "50", "∞" };
		int[] stored = { 10, 20, 30, 50, -1 };
		for (int point = 1; point <= 5; point++) {
			StudyPlanActivity plan = openPlan();
			plan.pointView.selectPoint(point);
			assertEquals(labels[point - 1], text(plan, R.id.studynumber_tv));
			// Even points turn the reminder on and odd points turn it off, so both values are
			// written and reread.
			plan.autoSwitch.setChecked(point % 2 == 0);
			plan.findViewById(R.id.sp_btn).performClick();
			assertEquals(stored[point - 1], prefs.getInt("alarm-exercise-count-tag", 0));
			// The default here is true, so an odd point passes only if false was really written.
			assertEquals(point % 2 == 0, prefs.getBoolean("alarm-exercise-show-flag", true));
			StudyPlanActivity again = openPlan();
			assertEquals(labels[point - 1], text(again, R.id.studynumber_tv));
			assertEquals(point % 2 == 0, again.autoSwitch.isChecked());
		}
		// The last choice saved was point 5, so the plan screen's target reads ∞.
		assertEquals("∞", text(Robolectric.buildActivity(WorkOutPlanActivity.class).setup().get(), R.id.target_question));
	}

	@Test
	public void noPlanOffersToSetOneAndAMetPlanReadsAsDone() {
		WorkOutPlanActivity screen = Robolectric.buildActivity(WorkOutPlanActivity.class).setup().get();
		// With no plan flag set, the set-now layout is shown and the plan layout is hidden.
		assertTrue(screen.findViewById(R.id.setnow_layout).isShown());
		assertFalse(screen.findViewById(R.id.plan_layout).isShown());
		screen.findViewById(R.id.setnow).performClick();
		assertEquals(StudyPlanActivity.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

		prefs.edit().putBoolean("alarm-exercise-set-flag", true).putInt("alarm-exercise-count-tag", 10).commit();
		// Twelve answers against a plan of 10 give a remainder of 0 rather than -2, and the screen
		// switches to its completed texts.
		answer(12);
		screen = Robolectric.buildActivity(WorkOutPlanActivity.class).setup().get();
		assertEquals("0", text(screen, R.id.unread_question));
		assertEquals("今日学习计划已完成", text(screen, R.id.tv_workplan));
		assertEquals("你已经100%完成今日学习任务", text(screen, R.id.tv_tips1));
	}

	@Test
	public void shareTakesAScreenshotOfThePlan() {
		WorkOutPlanActivity screen = Robolectric.buildActivity(WorkOutPlanActivity.class).setup().get();
		// Menu id 1 is share: it opens a dialog of share targets and writes exactly one non-empty
		// PNG screenshot into the cache's share folder.
		screen.onOptionsItemSelected(new RoboMenuItem(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("QQ好友", dialog.getListView().getAdapter().getItem(0));
		File[] shots = new File(StorageUtils.getCacheDirectory(app), "share").listFiles();
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().endsWith(".png") && shots[0].length() > 0);
	}
}
