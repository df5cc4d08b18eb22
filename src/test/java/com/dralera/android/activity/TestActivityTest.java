/*
 * Tests TestActivity, the practice screen started from the home list, and holds helpers that
 * QuestionDetailTest and the similar-question tests reuse. A test opens a queue, waits until the
 * page's first question is cached, then acts through the screen's page-facing methods or by taps
 * on the toolbar. It checks the database, the server and the views. The covered behaviours are
 * recording and reporting answers, positions kept per queue, favourites, the day and night theme,
 * sharing, error reports, the sketch pad and the wake lock.
 */
package com.dralera.android.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;
import android.webkit.WebView;

import android.support.v4.app.FragmentActivity;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.base.BaseJSInterface;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The home screen's practice row with this name, tapped; returns the screen it starts, with the page's first question shown. */
	static ActivityController<TestActivity> openFromHome(String entry) {
		// The frequent-questions label is looked up only to find the ListView; the rows are then
		// scanned by index from there until one shows the wanted entry.
		SlidingActivity home = MainScreen.open(false).get();
		View row = QaUser.find(home.getWindow().getDecorView(), "高频考题");
		// Climbs the parents until the direct parent is the ListView, so row is a list item rather
		// than a nested label.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		for (int i = 0; !QaUser.shows(row, entry); i++) {
			row = QaUser.row(list, i);
		}
		// performItemClick with the row's adapter position fires the list's item listener as a tap
		// would.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
		// The controller is returned rather than the activity so tests can drive pause and resume.
		ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class, intent).setup();
		shown(c.get());
		return c;
	}

	/** What the page does on load: asks for the question id until the queue has one, then reads it until it is cached. */
	static JSONObject shown(TestActivity screen) {
		// The one-slot array lets the lambda store the id. The same condition reads the id and
		// checks the cache, so the detail returned belongs to the id that was checked.
		String[] qid = new String[1];
		QaUser.await(() -> (qid[0] = item(screen).optString("qid", null)) != null
				&& new BaseJSInterface().getQuestionDetail(qid[0]) != null);
		try {
			return new JSONObject(new BaseJSInterface().getQuestionDetail(qid[0])).getJSONArray("questions").getJSONObject(0);
		} catch (Exception e) {
			// Parse errors become AssertionError so callers need not declare checked exceptions.
			throw new AssertionError(e);
		}
	}

	static JSONObject item(TestActivity screen) {
		try {
			return new JSONObject(screen.getNextQuestionId());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A finger tap on a toolbar or menu button (they take touches, not clicks); the screen acts 320 ms later. The button
	 * takes the next tap once its ripple has been drawn to the end, as the screen's frames would draw it.
	 */
	static void tap(View button) {
		// DOWN and UP share down time t and land on (5, 5), with UP 50 ms later, so the button
		// sees a short tap inside its bounds.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// Twenty draws on a throwaway 8 by 8 canvas run the ripple to its end; 700 ms of looper
		// time then passes the 320 ms delay.
		Canvas frame = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			button.draw(frame);
		}
		MainScreen.idle(700);
	}

	static boolean tipShown(FragmentActivity screen, String tag) {
		// Tips are fragments found by their tag.
		return screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	/** Taps the row of the toolbar's "more" menu with this name. */
	static void menu(TestActivity screen, String name) {
		tap(screen.findViewById(R.id.action_more));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View label = QaUser.find(popup.getContentView(), name);
		// The label's parent is the menu row that takes the touch; the popup must close
		// afterwards.
		tap((View) label.getParent());
		assertFalse(popup.isShowing());
	}

	private static int icon(TestActivity screen, int button) {
		// The button is a ViewGroup whose first child is the icon. The result is the resource id
		// its drawable was created from, for comparison with R.drawable ids.
		ImageView image = (ImageView) ((ViewGroup) screen.findViewById(button)).getChildAt(0);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void frequentQuestionsComeFromTheBankAndEachAnswerIsRecordedAndReported() throws Exception {
		QaUser.signIn(QaUser.device());
		TestActivity screen = openFromHome("高频考题").get();
		JSONObject first = shown(screen);
		assertTrue(first.getJSONArray("options").length() > 0);
		int answer = first.getInt("answer");

		// The question's own answer is saved as correct. The row is checked only once its sync
		// column is 1, and it stores kemu as 2 for the shuxue subject passed here; the server
		// report then counts one question at ratio 1.0.
		new BaseJSInterface().saveItemHistory(first.getString("id"), 1, answer, true, 12, "undefined", "shuxue");
		QaUser.await(() -> rows("sync = 1") == 1);
		Cursor c = Database.getDatabase().rawQuery("select qid, answer, correct, kemu from itemhistory", null);
		assertTrue(c.moveToFirst());
		assertEquals(first.getString("id"), c.getString(0));
		assertEquals(answer, c.getInt(1));
		assertEquals(1, c.getInt(2));
		assertEquals(2, c.getInt(3));
		c.close();
		JSONObject report = QaUser.call("GET", "/exer/report/detail").getJSONObject("shuxue");
		assertEquals(1, report.getInt("total_num"));
		assertEquals(1.0, report.getDouble("total_ratio"), 0);

		// After finishing the question, one onNext moves to a different one, which is also the
		// item offered next.
		screen.finishQuestion(first.toString());
		screen.onNext();
		JSONObject second = shown(screen);
		assertNotEquals(first.getString("id"), second.getString("id"));
		assertEquals(second.getString("id"), new JSONObject(screen.getNextQuestionId()).getString("qid"));
		// The flipper is the first child of the content frame's second child. It holds two pages,
		// and the current page was loaded from HTML whose base URL carries the pageConfig query.
		ViewFlipper pages = (ViewFlipper) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.content_frame)).getChildAt(1)).getChildAt(0);
		assertEquals(2, pages.getChildCount());
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) pages.getCurrentView()).getLastLoadDataWithBaseURL();
		assertTrue(page.baseUrl.startsWith("https://www.app.example/static/app/?pageConfig="));
		assertTrue(page.data.contains("android.getNextQuestionId()"));
	}

	@Test
	public void theFirstSwipeShowsTheTipAndPractisingOneQueueLeavesTheOtherWhereItWas() throws Exception {
		// The other queue's first id is kept to show later that practising this queue did not move
		// it.
		String big = shown(openFromHome("大题精选").get()).getString("id");
		TestActivity screen = openFromHome("高频考题").get();
		String first = shown(screen).getString("id");
		// The first onNext only shows the swipe tip and stays on the same question; the second
		// moves on.
		screen.onNext();
		assertEquals(first, shown(screen).getString("id"));
		assertTrue(tipShown(screen, "hasSwipNextTip"));
		screen.onNext();
		assertNotEquals(first, shown(screen).getString("id"));
		assertEquals(big, shown(openFromHome("大题精选").get()).getString("id"));
	}

	@Test
	public void theFlagFavouritesTheQuestionOnShowAndTakesItBack() throws Exception {
		QaUser.signIn(QaUser.device());
		TestActivity screen = openFromHome("大题精选").get();
		String qid = new JSONObject(screen.getNextQuestionId()).getString("qid");
		// the theme follows the clock, so the flag has the icons of the mode shown
		int off = screen.isNightMode() ? R.drawable.collect_night : R.drawable.collect_day;
		int on = screen.isNightMode() ? R.drawable.collect_pr_night : R.drawable.collect_pr_day;
		assertEquals(off, icon(screen, R.id.action_collect));

		tap(screen.findViewById(R.id.action_collect));
		assertTrue(QaUser.shows(screen, "您添加了一个收藏"));
		assertTrue(FavoriteProxy.isFavorite(qid, 2));
		assertEquals(on, icon(screen, R.id.action_collect));
		// serverFavourites turns quotes into spaces, so ["101","202"] becomes [ 101 , 202 ] and "
		// 101 " matches whole ids only, not 1010.
		QaUser.await(() -> serverFavourites().contains(" " + qid + " "));

		tap(screen.findViewById(R.id.action_collect));
		assertTrue(QaUser.shows(screen, "您移除了一个收藏"));
		assertFalse(FavoriteProxy.isFavorite(qid, 2));
		assertEquals(off, icon(screen, R.id.action_collect));
		QaUser.await(() -> !serverFavourites().contains(" " + qid + " "));
	}

	@Test
	public void themeSwitchesBetweenDayAndNightAndIsKept() {
		TestActivity screen = openFromHome("高频考题").get();
		boolean night = screen.isNightMode();
		menu(screen, night ? "白天" : "夜间");
		assertEquals(!night, screen.isNightMode());
		// The stored thememode value differs by mode: 4113 after leaving night, 4112 after leaving
		// day. The flag icon follows the new mode.
		assertEquals(night ? 4113 : 4112, app.getSharedPreferences("thememode", Context.MODE_PRIVATE).getInt("thememode", 0));
		assertEquals(night ? R.drawable.collect_day : R.drawable.collect_night, icon(screen, R.id.action_collect));
		menu(screen, night ? "夜间" : "白天");
		assertEquals(night, screen.isNightMode());
	}

	@Test
	public void shareSendsTheLinkOfTheQuestionOnShow() throws Exception {
		TestActivity screen = openFromHome("高频考题").get();
		String qid = item(screen).getString("qid");
		menu(screen, "分享");
		AlertDialog channels = ShadowAlertDialog.getLatestAlertDialog();
		// The share list has the first channel label fixed. Item 5 leads to a chooser whose
		// wrapped intent carries text ending in the question's link.
		assertEquals("QQ好友", channels.getListView().getAdapter().getItem(0));
		shadowOf(channels).clickOnItem(5);
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.quizhub.example/tiku/show/" + qid));
	}

	@Test
	public void errorReportSendsTheFormAndThanksTheUser() {
		TestActivity screen = openFromHome("高频考题").get();
		menu(screen, "挑错");
		View form = QaUser.confirm().getWindow().getDecorView();
		CheckBox answerError = form.findViewById(R.id.answer_error);
		answerError.setChecked(true);
		((EditText) form.findViewById(R.id.et_reportcontent)).setText("答案应该是B");
		form.findViewById(R.id.submit).performClick();
		MainScreen.idle(100);
		// After submit the form dialog is gone, thanks are shown, and the form is reset: the box
		// unchecked and the text empty.
		assertEquals(null, QaUser.confirm());
		assertTrue(QaUser.shows(screen, "您的反馈会让我们做的更好，谢谢你"));
		assertFalse(answerError.isChecked());
		assertEquals("", ((EditText) form.findViewById(R.id.et_reportcontent)).getText().toString());
	}

	@Test
	public void sketchPadCoversTheBarUntilBackAndTheWakeLockIsHeldOnlyInFront() {
		ActivityController<TestActivity> c = openFromHome("高频考题");
		TestActivity screen = c.get();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		assertTrue(lock.isHeld());

		tap(screen.findViewById(R.id.action_sketch));
		// The sketch pad hides the toolbar flag; back is consumed, returns true and brings the bar
		// back without finishing.
		assertFalse(screen.findViewById(R.id.action_collect).isShown());
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(screen.findViewById(R.id.action_collect).isShown());
		assertFalse(screen.isFinishing());

		// The wake lock is released on pause and taken again on resume.
		c.pause();
		assertFalse(lock.isHeld());
		c.resume();
		assertTrue(lock.isHeld());
	}

	private static int rows(String where) {
		// The where text is joined into the query as raw SQL; the one caller passes sync = 1.
		Cursor c = Database.getDatabase().rawQuery("select count(*) from itemhistory where " + where, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	static String serverFavourites() {
		try {
			JSONArray list = QaUser.call("GET", "/math/favorite/sync", "type", "full", "kemu", "shuxue").getJSONArray("questions");
			// Replacing quotes with spaces gives each id a space on both sides, for whole-id
			// matching.
			return list.toString().replace('"', ' ');
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
