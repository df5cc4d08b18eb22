/*
 * Opens one offline set from the bank on a WebView-based exercise page and plays the web page's
 * part by calling the bridge methods directly. It checks that the loaded page data references
 * AppJS, that the page config carries the set's title and question count, and that the loading
 * view shows until dismissed. It then checks that the ids come back as a javascript: URL and the
 * saved detail reaches QuestionCache, before toggling night mode and leaving with one back press.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.record.ExerciseLogger;
import com.dralera.android.storage.QuestionCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: a set of the offline bank, opened from its list, is practised on the exercise page. */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {

	@Test
	public void aSetOfTheOfflineBankOpensAndItsQuestionsAreShown() throws Exception {
		QaUser.signIn(QaUser.device());
		ExerciseLogger.putOfflineRecords("shuxue", "[{\"id\":1,\"type\":1,\"timestamp\":\"2026-01-02 10:00:00\",\"topic\":\"实数\",\"items\":[\"101\",\"102\"],\"kemu\":2,\"status\":0}]");
		OffLineManagerActivity bank = Robolectric.buildActivity(OffLineManagerActivity.class).setup().get();
		RecyclerView list = (RecyclerView) bank.findViewById(R.id.offline_list);
		QaUser.await(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		Intent intent = shadowOf(bank).getNextStartedActivity();
		OfflineActivity screen = Robolectric.buildActivity(OfflineActivity.class, intent).setup().get();

		WebView web = (WebView) screen.findViewById(R.id.web);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertTrue(page.data.contains("AppJS"));
		// The page config is JSON: title is the record's topic and total is its two items.
		JSONObject config = new JSONObject(screen.getPageConfig());
		assertEquals("实数", config.getString("title"));
		assertEquals(2, config.getInt("total"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.loadView).getVisibility());

		// what the page does: asks for the ids, fetches the first question, shows it
		screen.getNextQuestionIds();
		// The ids are answered by loading a javascript: URL into the WebView, so the looper is
		// idled before the last loaded URL is read.
		MainScreen.idle(100);
		assertEquals("javascript:AppJS.setNextQuestionIds([\"101\",\"102\"])", shadowOf(web).getLastLoadedUrl());
		JSONArray fetched = QaUser.call("POST", "/tiku/questions", "kemu", "shuxue", "json_tids", "[\"101\"]").getJSONArray("questions");
		// The detail is saved in the server's {"questions": [...]} shape, and QuestionCache then
		// serves question 101's content by id.
		screen.saveQuestionDetail("101", new JSONObject().put("questions", fetched).toString());
		screen.setQuestionId("101");
		screen.dismissLoading();
		MainScreen.idle(100);
		assertEquals("下列各数中，是无理数的是（ ）", QuestionCache.getQuestionObject("101").getString("content"));
		assertEquals(View.GONE, screen.findViewById(R.id.loadView).getVisibility());
		boolean night = screen.isNightMode();
		screen.findViewById(R.id.theme_button).performClick();
		assertEquals(!night, screen.isNightMode());

		// Unlike the offline exercise page, one back press finishes this page.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
