/*
 * Opens an offline set through the offline bank and checks that the exercise page builds one
 * fragment per question id of the set, in list order. The star toggles a favourite only once that
 * question's detail is in the local question cache. The set is written straight into
 * ExerciseLogger as JSON under "shuxue", and FavoriteProxy is queried with 2, the record's kemu
 * value.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.record.ExerciseLogger;
import com.dralera.android.storage.QuestionCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: an offline set paged question by question; a cached question can be favourited, one not cached cannot. */
@RunWith(RobolectricTestRunner.class)
public class OffLineExerciseActivityTest {

	@Test
	public void anOfflineSetIsPagedAndItsCachedQuestionsFavourited() throws Exception {
		QaUser.signIn(QaUser.device());
		ExerciseLogger.putOfflineRecords("shuxue", "[{\"id\":1,\"type\":1,\"timestamp\":\"2026-01-02 10:00:00\",\"topic\":\"实数\",\"items\":[\"101\",\"102\"],\"kemu\":2,\"status\":0}]");
		OffLineManagerActivity bank = Robolectric.buildActivity(OffLineManagerActivity.class).setup().get();
		RecyclerView list = (RecyclerView) bank.findViewById(R.id.offline_list);
		QaUser.await(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		// The bank's intent is retargeted with setClass, so the same extras drive the exercise
		// page instead of the class the bank named.
		Intent intent = shadowOf(bank).getNextStartedActivity().setClass(bank, OffLineExerciseActivity.class);
		OffLineExerciseActivity screen = Robolectric.buildActivity(OffLineExerciseActivity.class, intent).setup().get();
		assertEquals(2, screen.fragments.size());
		assertEquals("102", screen.fragments.get(1).getQuestionId());

		Button star = (Button) screen.findViewById(R.id.titleStar);
		screen.findViewById(R.id.tv_ask).performClick();
		star.performClick();
		// Question 101 is not cached yet, so pressing the star leaves it unfavourited.
		assertFalse(FavoriteProxy.isFavorite("101", 2));
		// The question fetched from the server is stored under a "questions" key. Once it is
		// cached, the star toggles to the favourited label and back, and FavoriteProxy follows it.
		QuestionCache.saveQuestion("101", new JSONObject().put("questions",
				QaUser.call("POST", "/tiku/questions", "kemu", "shuxue", "json_tids", "[\"101\"]").getJSONArray("questions")).toString());
		star.performClick();
		QaUser.await(() -> "已收藏".equals(star.getText().toString()));
		assertTrue(FavoriteProxy.isFavorite("101", 2));
		star.performClick();
		QaUser.await(() -> "收藏".equals(star.getText().toString()));
		assertFalse(FavoriteProxy.isFavorite("101", 2));

		// The first back press keeps the page open; only the second finishes it.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
