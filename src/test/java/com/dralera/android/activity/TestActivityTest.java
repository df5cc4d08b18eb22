package com.dralera.android.activity;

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
import org.robolectric.shadows.ShadowPowerManager;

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
		SlidingActivity home = MainScreen.open(false).get();
		View row = QaUser.find(home.getWindow().getDecorView(), "高频考题");
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		for (int i = 0; !QaUser.shows(row, entry); i++) {
			row = QaUser.row(list, i);
		}
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class, intent).setup();
		shown(c.get());
		return c;
	}

	/** What the page does on load: asks for the question id until the queue has one, then reads it until it is cached. */
	static JSONObject shown(TestActivity screen) {
		String[] qid = new String[1];
		QaUser.await(() -> (qid[0] = item(screen).optString("qid", null)) != null
				&& new BaseJSInterface().getQuestionDetail(qid[0]) != null);
		try {
			return new JSONObject(new BaseJSInterface().getQuestionDetail(qid[0])).getJSONArray("questions").getJSONObject(0);
		} catch (Exception e) {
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
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Canvas frame = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			button.draw(frame);
		}
		MainScreen.idle(700);
	}

	static boolean tipShown(FragmentActivity screen, String tag) {
		return screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	/** Taps the row of the toolbar's "more" menu with this name. */
	static void menu(TestActivity screen, String name) {
		tap(screen.findViewById(R.id.action_more));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View label = QaUser.find(popup.getContentView(), name);
		tap((View) label.getParent());
		assertFalse(popup.isShowing());
	}

	private static int icon(TestActivity screen, int button) {
		ImageView image = (ImageView) ((ViewGroup) screen.findViewById(button)).getChildAt(0);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theFlagFavouritesTheQuestionOnShowAndTakesItBack() throws Exception {
		QaUser.signIn(QaUser.device());
		TestActivity screen = openFromHome("大题精选").get();
		String qid = new JSONObject(screen.getNextQuestionId()).getString("qid");
		assertEquals(R.drawable.collect_day, icon(screen, R.id.action_collect));

		tap(screen.findViewById(R.id.action_collect));
		assertTrue(QaUser.shows(screen, "您添加了一个收藏"));
		assertTrue(FavoriteProxy.isFavorite(qid, 2));
		assertEquals(R.drawable.collect_pr_day, icon(screen, R.id.action_collect));
		QaUser.await(() -> serverFavourites().contains(" " + qid + " "));

		tap(screen.findViewById(R.id.action_collect));
		assertTrue(QaUser.shows(screen, "您移除了一个收藏"));
		assertFalse(FavoriteProxy.isFavorite(qid, 2));
		assertEquals(R.drawable.collect_day, icon(screen, R.id.action_collect));
		QaUser.await(() -> !serverFavourites().contains(" " + qid + " "));
	}

				private static int rows(String where) {
		Cursor c = Database.getDatabase().rawQuery("select count(*) from itemhistory where " + where, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	static String serverFavourites() {
		try {
			JSONArray list = QaUser.call("GET", "/math/favorite/sync", "type", "full", "kemu", "shuxue").getJSONArray("questions");
			return list.toString().replace('"', ' ');
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
