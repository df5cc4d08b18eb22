/*
 * Tests the similar-exercise screen as reached from a practice queue.
 * TestActivity.showSimilarQuestions starts SimilarExerciseActivity for a result when the question
 * has siblings, and shows a notice instead when it has none. The screen pages through the siblings
 * in cache order with onNext and onPrev, stopping at either end. Returning RESULT_OK to the
 * exercise leaves it on the question it came from.
 */
package com.dralera.android.activity;

import android.app.Activity;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.storage.QuestionCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimilarExerciseActivityTest {

	/**
	 * Parses the item the screen would hand to the page next.
	 */
	private static JSONObject item(SimilarExerciseActivity screen) throws Exception {
		return new JSONObject(screen.getNextQuestionId());
	}

	@Test
	public void similarQuestionsOpenFromTheExerciseAndPageThroughTheSiblings() throws Exception {
		TestActivity exercise = TestActivityTest.openFromHome("高频考题").get();
		String qid = new JSONObject(exercise.getNextQuestionId()).getString("qid");
		QaUser.await(() -> QuestionCache.getBrotherIds(qid) != null);
		JSONArray siblings = QuestionCache.getBrotherIds(qid);
		// More than two siblings are needed so that one onNext and then two onPrev calls show both
		// movement and the stop at the first item.
		assertTrue(siblings.length() > 2);

		exercise.showSimilarQuestions(qid);
		MainScreen.idle(100);
		ShadowActivity.IntentForResult started = shadowOf(exercise).getNextStartedActivityForResult();
		assertEquals(SimilarExerciseActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.intent.getIntExtra("flag-type", -1));
		SimilarExerciseActivity screen = Robolectric.buildActivity(SimilarExerciseActivity.class, started.intent).setup().get();
		assertTrue(TestActivityTest.tipShown(screen, "hasKnowSimilarTip"));

		JSONObject first = item(screen);
		assertEquals(2, first.getInt("type"));
		// The first item names its parent question and sits at current 1 out of a total equal to
		// the sibling count.
		assertEquals(qid, first.getString("parent"));
		assertEquals(siblings.getString(0), first.getString("qid"));
		assertEquals(1, first.getInt("current"));
		assertEquals(siblings.length(), first.getInt("total"));
		assertEquals(2, new JSONObject(screen.getPageConfig()).getInt("type"));

		// the page fetches a question the cache lacks and hands it over
		JSONArray fetched = QaUser.call("POST", "/tiku/questions", "kemu", "shuxue", "json_tids",
				new JSONArray().put(first.getString("qid")).toString()).getJSONArray("questions");
		// saveQuestionDetail takes the same questions-array shape the server returns, so the
		// cached content must equal the fetched content.
		screen.saveQuestionDetail(first.getString("qid"), new JSONObject().put("questions", fetched).toString());
		assertEquals(fetched.getJSONObject(0).getString("content"), QuestionCache.getQuestionObject(first.getString("qid")).getString("content"));

		screen.onNext();
		assertEquals(siblings.getString(1), item(screen).getString("qid"));
		screen.onPrev();
		screen.onPrev();
		assertEquals(siblings.getString(0), item(screen).getString("qid"));
		// length + 2 onNext calls overshoot on purpose; the position stays on the last sibling,
		// with current equal to total.
		for (int i = 0; i < siblings.length() + 2; i++) {
			screen.onNext();
		}
		JSONObject last = item(screen);
		assertEquals(siblings.length(), last.getInt("current"));
		assertEquals(siblings.getString(siblings.length() - 1), last.getString("qid"));

		// goBack finishes with RESULT_OK; delivering that result to the exercise leaves its
		// current qid unchanged.
		screen.goBack();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		shadowOf(exercise).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(qid, new JSONObject(exercise.getNextQuestionId()).getString("qid"));
	}

	@Test
	public void aQuestionWithoutSiblingsGetsANoticeInstead() {
		TestActivity exercise = TestActivityTest.openFromHome("高频考题").get();
		// With an empty qid no sibling list is found, so the exercise shows the notice and starts
		// nothing.
		exercise.showSimilarQuestions("");
		MainScreen.idle(100);
		assertTrue(QaUser.shows(exercise, "这道题的相似题正在编辑中,以后再试吧~"));
		assertNull(shadowOf(exercise).getNextStartedActivity());
	}
}
