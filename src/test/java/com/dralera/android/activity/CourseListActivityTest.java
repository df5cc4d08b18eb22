/*
 * Robolectric test of CourseListActivity, opened with a Course parcelable built from the first
 * module of the subjects list's entry at index 2. It waits for the knowledge-point list, checks
 * the current item kept in CourseState, and checks the practice intents that a list row and the
 * right header button start.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.course.CourseState;
import com.dralera.android.entity.Course;
import com.dralera.android.entity.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dralera.android.QaUser.await;
import static com.dralera.android.QaUser.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A module's page: its knowledge points, each one and the two header cards start practice. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

	@Test
	public void knowledgePointOfAModuleStartsItsPractice() {
		Subject module = AppConfig2.ApiUrls.getSubjects(false).get(2).getChildren().valueAt(0);
		Course course = new Course();
		// The same pageKemu of 2 must come back in the header button's practice intent.
		course.pageKemu = 2;
		course.index = module.getIndex();
		course.id = module.getCode();
		course.name = module.getName();
		CourseListActivity screen = Robolectric.buildActivity(CourseListActivity.class,
				new Intent().putExtra("parameter", (android.os.Parcelable) course)).setup().get();
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
		// More than two children means item rows exist past the first two, so child 2 can be
		// clicked.
		await(() -> list.getChildCount() > 2);
		String first = AppConfig2.ApiUrls.getItemNames(2, module.getIndex())[0];
		assertEquals("有理数", first);
		await(() -> shows(screen, first));
		assertEquals(first, CourseState.getCurrentItem());

		// Child 2 maps to items.get(1), so list children sit one ahead of the items list. The tap
		// also moves CourseState's current item to that row.
		list.getChildAt(2).performClick();
		Intent practice = shadowOf(screen).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals(2, practice.getIntExtra("task_type", 0));
		assertEquals(screen.items.get(1), practice.getStringExtra("module_name"));
		assertEquals(screen.items.get(1), CourseState.getCurrentItem());

		// The right header button practises the whole module: task type 3, with the module code as
		// module_name.
		screen.findViewById(R.id.rl_button_right).performClick();
		practice = shadowOf(screen).getNextStartedActivity();
		assertEquals(3, practice.getIntExtra("task_type", 0));
		assertEquals(course.id, practice.getStringExtra("module_name"));
		assertEquals(2, practice.getIntExtra("pageKemu", 0));
	}
}
