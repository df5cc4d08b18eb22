/*
 * Robolectric tests of ExerciseActivity, which shows a module's questions as five ExerciseFragment
 * pages in a ViewPager. The intent carries the subject, module name and task type, plus an
 * optional title or subtype. Question ids come from ExerciseDataStore, and finishPractice on the
 * last page swaps the next batch into the same pages. A small module's next batch is fetched first
 * while the loading view shows. The tests also check page callbacks that update the statistics
 * preferences and favourites, and theme, answer panel and back handling.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dralera.android.AppConfig2;
import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.Subjects;
import com.dralera.android.exercise.ExerciseDataStore;
import com.dralera.android.fragment.ExerciseFragment;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.util.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: a module's practice in pages of five questions, loaded first by the loading page. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

	@Test
	public void aModulesQuestionsAreLoadedShownAndTheNextBatchFollows() throws Exception {
		QaUser.signIn(QaUser.device());
		int kemu = Subjects.getCurrentSubject();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("pageKemu", kemu)
				.putExtra("module_name", "shishu").putExtra("task_type", 1).putExtra("title", "实数");
		// Nothing is cached for this module beforehand, so the ids loaded afterwards come from the
		// screen's own fetch.
		assertNull(ExerciseDataStore.loadQuestionIds(kemu, "shishu", 1, 0, 5));
		ExerciseActivity screen = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
		// Five fragments is one full batch, and the loading view R.id.content is gone once they
		// are in place.
		QaUser.await(() -> screen.fragments.size() == 5);
		JSONArray first = ExerciseDataStore.loadQuestionIds(kemu, "shishu", 1, 0, 5);
		assertEquals(first.getString(0), screen.fragments.get(0).getQuestionId());
		assertEquals(View.GONE, screen.findViewById(R.id.content).getVisibility());

		// the last page's swipe: the next five questions in the same pages, and the workout plan once answers counted
		screen.viewPager.setCurrentItem(4, false);
		// A nonzero answer total is stored before finishing, and the workout plan screen is then
		// expected to start.
		PreferencesUtil.getPreferences(screen, "start_statistics").edit().putInt("total_of_correct_rate", 3).commit();
		screen.finishPractice(false);
		// Idles before the store is read again, so the batch swap has run.
		MainScreen.idle(100);
		JSONArray next = ExerciseDataStore.loadQuestionIds(kemu, "shishu", 1, 0, 5);
		assertNotEquals(first.toString(), next.toString());
		assertEquals(next.getString(0), screen.fragments.get(0).getQuestionId());
		// The same pages are reused, and the pager returns to the first one.
		assertEquals(0, screen.viewPager.getCurrentItem());
		assertEquals(WorkOutPlanActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		boolean night = screen.isNightMode();
		screen.findViewById(R.id.theme_chooser).performClick();
		assertEquals(!night, screen.isNightMode());
		// With the answer panel open, back only closes the panel, and the back button then
		// finishes the activity.
		screen.findViewById(R.id.fl_answer).performClick();
		screen.onBackPressed();
		assertEquals(View.GONE, screen.findViewById(R.id.exercise_panel).getVisibility());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	/** A module of two questions: its batches go round it, and a next batch not cached yet fills the same five pages. */
	@Test
	public void aSmallModulesNextBatchFetchedFillsTheSamePages() throws Exception {
		QaUser.signIn(QaUser.device());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("pageKemu", 2)
				.putExtra("module_name", "hanshu").putExtra("task_type", 1);
		ExerciseActivity screen = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
		QaUser.await(() -> screen.fragments.size() == 5);
		// every cached id used: the loading page fetches the next batch
		ExerciseDataStore.refreshQuestionIds(2, "hanshu", 1, 0, 100);
		screen.viewPager.setCurrentItem(4, false);
		screen.finishPractice(false);
		// The loading view shows at once while the fetch runs and hides when the new batch is in.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.content).getVisibility());
		QaUser.await(() -> screen.findViewById(R.id.content).getVisibility() == View.GONE);
		// Both the fragment list and the adapter stay at five, and page 1 holds the second id of
		// the new batch.
		assertEquals(5, screen.fragments.size());
		assertEquals(5, screen.viewPager.getAdapter().getCount());
		assertEquals(ExerciseDataStore.loadQuestionIds(2, "hanshu", 1, 0, 5).getString(1), screen.fragments.get(1).getQuestionId());
		assertEquals(0, screen.viewPager.getCurrentItem());
	}

	/** What a question page does for its page's calls: counts answers, tips once, favourites its question. */
	@Test
	public void aQuestionPageCountsAnswersAndFavouritesItsQuestion() throws Exception {
		QaUser.signIn(QaUser.device());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("pageKemu", 2)
				.putExtra("module_name", "daishu").putExtra("task_type", 1).putExtra("subtype", 4);
		ExerciseActivity screen = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
		QaUser.await(() -> screen.fragments.size() == 5 && screen.fragments.get(0).isAdded());
		ExerciseFragment page = screen.fragments.get(0);
		// The subtype extra reaches each page's config JSON.
		assertEquals(4, new JSONObject(page.getPageConfig()).getInt("subtype"));
		String qid = page.getQuestionId();
		page.setQuestionId(qid);
		// One wrong and then one right answer give a count of 1 out of a total of 2 in
		// start_statistics.
		page.showNextBtn(false);
		page.showNextBtn(true);
		MainScreen.idle(100);
		SharedPreferences stats = PreferencesUtil.getPreferences(screen, "start_statistics");
		assertEquals(1, stats.getInt("count_of_correct_rate", 0));
		assertEquals(2, stats.getInt("total_of_correct_rate", 0));
		// The first answer also sets the once-only type-ask flag in the DialogScreenFragment
		// preferences.
		assertTrue(PreferencesUtil.getPreferences(screen, "DialogScreenFragment").getBoolean("type-ask", false));

		page.getView().findViewById(R.id.favorite_button).performClick();
		// The favourite is looked up under the current subject's index from AppConfig2, not under
		// the intent's pageKemu.
		QaUser.await(() -> FavoriteProxy.isFavorite(qid, AppConfig2.getCurrentSubject().getIndex()));
	}
}
