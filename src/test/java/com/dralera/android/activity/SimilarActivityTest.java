/*
 * Tests SimilarActivity, which shows the sibling questions recorded for one question. Question 101
 * is fetched from the server and saved in QuestionCache so its sibling ids become available. The
 * screen is then opened, and the test checks the page config and the JavaScript call that hands
 * the siblings to the web page.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.storage.QuestionCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: the similar questions of a question on show are handed to the exercise page. */
@RunWith(RobolectricTestRunner.class)
public class SimilarActivityTest {

	@Test
	public void theSimilarQuestionsOfAQuestionAreShown() throws Exception {
		QaUser.signIn(QaUser.device());
		JSONArray fetched = QaUser.call("POST", "/tiku/questions", "kemu", "shuxue", "json_tids", "[\"101\"]").getJSONArray("questions");
		QuestionCache.saveQuestion("101", new JSONObject().put("questions", fetched).toString());
		// Saving the question makes its sibling list available only after a while, so the test
		// waits until getBrotherIds returns it.
		QaUser.await(() -> QuestionCache.getBrotherIds("101") != null);
		JSONArray siblings = QuestionCache.getBrotherIds("101");
		assertTrue(siblings.length() > 0);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimilarActivity.class).putExtra("qid", "101").putExtra("pageKemu", 2);
		SimilarActivity screen = Robolectric.buildActivity(SimilarActivity.class, intent).setup().get();
		assertTrue(TestActivityTest.tipShown(screen, "hasKnowSimilarTip"));
		JSONObject config = new JSONObject(screen.getPageConfig());
		// Type 2 marks the similar-question page, and total equals the sibling count.
		assertEquals(2, config.getInt("type"));
		assertEquals(siblings.length(), config.getInt("total"));

		WebView web = (WebView) screen.findViewById(R.id.draleraWebView);
		// getNextQuestionIds answers by loading a javascript: URL into the web view rather than
		// returning a value. The looper is idled before the last loaded URL is read, and the
		// sibling array appears printed as JSON inside the call.
		screen.getNextQuestionIds();
		MainScreen.idle(100);
		assertEquals("javascript:AppJS.setNextQuestionIds(" + siblings + ")", shadowOf(web).getLastLoadedUrl());
		// After a sibling is set as current, back finishes the screen.
		screen.setQuestionId(siblings.getString(0));
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
