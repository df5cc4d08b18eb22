/*
 * Robolectric tests of DailyExerciseActivity. The first reads today's entry from the
 * daily-questions hash in Database to check that it was marked read and matches the screen's
 * question and page config. It also checks the HTML loaded into the web view, then fetches that
 * question into the cache, saves an answer through BaseJSInterface and finds it in recent history.
 * The second checks that back only finishes the activity.
 */
package com.dralera.android.activity;

import com.dralera.android.base.BaseJSInterface;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.web.DraleraWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dralera.android.QaUser.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's daily question, opened as its notification opens it, answered on its page. */
@RunWith(RobolectricTestRunner.class)
public class DailyExerciseActivityTest {

	@Test
	public void todaysQuestionOpensIsMarkedReadAndIsAnswered() throws Exception {
		DailyExerciseActivity screen = Robolectric.buildActivity(DailyExerciseActivity.class).setup().get();
		// The results object is keyed by the day as yyyyMMdd in the default locale and time zone.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		JSONObject daily = new JSONObject(Database.getHash("dailyquestions_key")).getJSONObject("results").getJSONObject(today);
		assertTrue(daily.getBoolean("hasread"));
		String qid = daily.getString("id");
		JSONObject item = new JSONObject(screen.getNextQuestionId());
		assertEquals(qid, item.getString("qid"));
		assertEquals("每日一题", new JSONObject(screen.getPageConfig()).getString("title"));
		// The web view is found by searching the decor view, and only one that has had
		// loadDataWithBaseURL called counts.
		String page = shadowOf(web(screen.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("src=\"test.html\"") && page.contains("switchBackgroundColor(" + screen.isNightMode() + ")"));

		// the page fetches a question the cache lacks and hands it to the cache
		QuestionCache.fetchQuestion(qid, "shuxue");
		await(() -> new BaseJSInterface().getQuestionDetail(qid) != null);
		// The cached question's own answer value is the one saved, and the most recent history
		// entry must then be this question.
		int answer = new JSONObject(new BaseJSInterface().getQuestionDetail(qid)).getJSONArray("questions").getJSONObject(0).getInt("answer");
		new BaseJSInterface().saveItemHistory(qid, 1, answer, true, 12, "undefined", "shuxue");
		assertEquals(qid, ItemHistoryProxy.getRecentHistory(null, 1, 2, false).getJSONObject(0).getString("qid"));
	}

	@Test
	public void backInTheAppsOwnTaskJustFinishes() {
		DailyExerciseActivity screen = Robolectric.buildActivity(DailyExerciseActivity.class).setup().get();
		// Drains the activities started during setup, so the null check after goBack sees only
		// what goBack starts.
		while (shadowOf(screen).getNextStartedActivity() != null) {
		}
		screen.goBack();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Depth-first search for the first DraleraWebView with loaded data. Views that are not groups
	 * skip the loop, and null comes back when nothing matches.
	 */
	private static DraleraWebView web(android.view.View v) {
		if (v instanceof DraleraWebView && shadowOf((DraleraWebView) v).getLastLoadDataWithBaseURL() != null)
			return (DraleraWebView) v;
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			DraleraWebView w = web(((android.view.ViewGroup) v).getChildAt(i));
			if (w != null)
				return w;
		}
		return null;
	}
}
