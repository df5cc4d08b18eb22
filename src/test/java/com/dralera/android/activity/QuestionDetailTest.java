/*
 * Robolectric tests for QuestionDetail, the screen that pages through one list of questions,
 * opened from the home screen's daily question or from a favourites or history list. Each test
 * first seeds state: cached questions through QuestionCache, favourites through FavoriteProxy, and
 * answer history through BaseJSInterface. It then opens the screen with extras and reads the JSON
 * that getNextQuestionId and getPageConfig hand to the page. Paging is driven by onPrev and
 * onNext, and the favourite flag by TestActivityTest.tap.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.base.BaseJSInterface;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.lib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Starts QuestionDetail with the extras it reads. flag-type picks the list: these tests use 2
	 * for history, 3 for the daily question and 4 for favourites. qid is the question to open at,
	 * qIndex is passed as a string, and pageKemu is 2, the same value the favourite calls pass.
	 */
	private QuestionDetail open(int flagType, String title, String qid, String qIndex) {
		Bundle extras = new Bundle();
		extras.putInt("flag-type", flagType);
		extras.putString("title", title);
		extras.putString("qid", qid);
		extras.putString("qIndex", qIndex);
		extras.putInt("pageKemu", 2);
		return Robolectric.buildActivity(QuestionDetail.class, new Intent(app, QuestionDetail.class).putExtras(extras)).setup().get();
	}

	/**
	 * Reads only the qid of the item the screen currently offers.
	 */
	private static String qid(QuestionDetail screen) throws Exception {
		return new JSONObject(screen.getNextQuestionId()).getString("qid");
	}

	/** Caches the bank's questions 101, 201, 301 and 401 as the app's fetch does. */
	private static void cacheQuestions() {
		// The fetch finishes in the background, so the test waits until all four ids are cached
		// before any screen is opened on them.
		QuestionCache.fetchQuestions(new JSONArray().put("101").put("201").put("301").put("401"), "shuxue");
		QaUser.await(() -> QuestionCache.hasQuestion("101") && QuestionCache.hasQuestion("201")
				&& QuestionCache.hasQuestion("301") && QuestionCache.hasQuestion("401"));
	}

	@Test
	public void theDailyQuestionOpensInTheDetailScreenAndIsMarkedRead() throws Exception {
		SlidingActivity home = MainScreen.open(false).get();
		QaUser.await(() -> home.findViewById(R.id.daily_question_layout).isShown());
		// The daily entry is keyed by today's date in yyyyMMdd form, so the stored daily-questions
		// hash must hold an entry for the current day.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		JSONObject daily = new JSONObject(Database.getHash("dailyquestions_key")).getJSONObject("results").getJSONObject(today);
		assertEquals("每日一题  " + daily.getString("description"), ((TextView) home.findViewById(R.id.daily_question)).getText().toString());
		assertFalse(daily.optBoolean("hasread"));

		home.findViewById(R.id.daily_question_layout).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(QuestionDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("flag-type", 0));
		assertEquals(daily.getString("id"), intent.getStringExtra("qid"));
		// Tapping the row has already written hasread into the stored hash before the detail
		// screen is built.
		assertTrue(new JSONObject(Database.getHash("dailyquestions_key")).getJSONObject("results").getJSONObject(today).getBoolean("hasread"));

		QuestionDetail screen = Robolectric.buildActivity(QuestionDetail.class, intent).setup().get();
		String id = daily.getString("id");
		// The item is read only after the daily question's detail is available.
		QaUser.await(() -> new BaseJSInterface().getQuestionDetail(id) != null);
		JSONObject item = new JSONObject(screen.getNextQuestionId());
		assertEquals(1, item.getInt("type"));
		assertEquals(daily.getString("id"), item.getString("qid"));
		JSONObject page = new JSONObject(screen.getPageConfig());
		assertEquals("每日一题", page.getString("title"));
		assertEquals(1, page.getInt("type"));
		assertEquals(0, page.getInt("subtype"));
		// A one-question list shows no swipe tip, and onNext stays on the same id because there is
		// nothing after it.
		assertFalse(TestActivityTest.tipShown(screen, "hasShowSwipTip"));
		screen.onNext();
		assertEquals(daily.getString("id"), qid(screen));
	}

	@Test
	public void favouritesPageInListOrderAndTheResultTellsWhetherTheQuestionIsStillOne() throws Exception {
		cacheQuestions();
		for (String id : new String[] { "101", "201", "301" }) {
			FavoriteProxy.addFavorite(id, 2);
		}
		JSONArray list = FavoriteProxy.listAvailableFavorites(2);
		// Opens at list index 1 with qIndex "1", so current reads 2, counted from one.
		QuestionDetail screen = open(4, "我的收藏(数学)", list.getString(1), "1");
		assertEquals(2, new JSONObject(screen.getNextQuestionId()).getInt("current"));
		// Two onPrev calls from the second item stop at the first without wrapping, and three
		// onNext calls from there stop at the last of the three, with total 3.
		screen.onPrev();
		screen.onPrev();
		assertEquals(list.getString(0), qid(screen));
		screen.onNext();
		screen.onNext();
		screen.onNext();
		JSONObject last = new JSONObject(screen.getNextQuestionId());
		assertEquals(list.getString(2), last.getString("qid"));
		assertEquals(3, last.getInt("total"));

		// Tapping the flag on the last item removes it from favourites and sets result code 200
		// with HasCollect false.
		TestActivityTest.tap(screen.findViewById(R.id.action_collect));
		assertFalse(FavoriteProxy.isFavorite(list.getString(2), 2));
		assertEquals(200, shadowOf(screen).getResultCode());
		assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("HasCollect", true));
		TestActivityTest.tap(screen.findViewById(R.id.action_collect));
		assertTrue(FavoriteProxy.isFavorite(list.getString(2), 2));
		assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("HasCollect", true));
	}

	@Test
	public void historyPagesTheWrongBookOrEverythingDoneByItsTitle() throws Exception {
		cacheQuestions();
		BaseJSInterface page = new BaseJSInterface();
		// The fourth argument is the correctness flag. Only 201 is saved as correct, so the wrong
		// book holds 101 and 301 while the full history holds all three.
		page.saveItemHistory("101", 1, 1, false, 10, "undefined", "shuxue");
		page.saveItemHistory("201", 1, 2, true, 10, "undefined", "shuxue");
		page.saveItemHistory("301", 1, 3, false, 10, "undefined", "shuxue");

		// Both screens are opened with flag-type 2, and the title alone picks the list. The
		// wrong-book title gives total 2 and subtype 3; the history title gives total 3 and
		// subtype 1.
		QuestionDetail wrong = open(2, "错题本(数学)", "301", "0");
		JSONObject item = new JSONObject(wrong.getNextQuestionId());
		assertEquals(3, item.getInt("type"));
		assertEquals(2, item.getInt("total"));
		assertEquals(3, new JSONObject(wrong.getPageConfig()).getInt("subtype"));

		QuestionDetail done = open(2, "练习历史(数学)", "301", "0");
		assertEquals(3, new JSONObject(done.getNextQuestionId()).getInt("total"));
		assertEquals(1, new JSONObject(done.getPageConfig()).getInt("subtype"));
	}
}
