/*
 * Checks the scratch card won by answering five questions. Answers are saved as the exercise page
 * would save them, and the test waits until the server has taken them. It then opens the plan
 * screen, where a DialogScratchFragment shows the drawn ticket. The tests scratch it with touch
 * events, then check what the card shows, the local "lottery_key" entry, the server's prize list
 * and the prize page.
 */
package com.dralera.android.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.android.activity.CashActivity;
import com.dralera.android.activity.TestActivity;
import com.dralera.android.activity.WorkOutPlanActivity;
import com.dralera.android.base.BaseJSInterface;
import com.dralera.android.proxy.LotteryManager;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogScratchFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A running total of answers saved in this test. Its parity and remainders vary each saved
	 * answer.
	 */
	private int answered;

	@Before
	public void signIn() {
		QaUser.signIn(QaUser.device());
	}

	/** Answers five questions as the exercise page does, once the server has taken each report. */
	private void answerFive() {
		BaseJSInterface page = new BaseJSInterface();
		// For example, answer 0 is saved as "101", 1, true and answer 1 as "102", 2, false. The
		// answer is marked correct on every third save.
		for (int i = 0; i < 5; i++, answered++) {
			page.saveItemHistory("10" + (answered % 2 + 1), 1, 1 + answered % 4, answered % 3 == 0, 20, "undefined", "shuxue");
		}
		// Every saved answer must be marked synced before a draw is made.
		QaUser.await(() -> answered == count("select count(id) from itemhistory where sync=1"));
	}

	/**
	 * Returns the single integer in the first row of the query's result.
	 */
	private static int count(String sql) {
		android.database.Cursor cursor = Database.getDatabase().rawQuery(sql, null);
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		return n;
	}

	/** Opens the plan screen as the fifth answer does and waits for the card that the answer drew. */
	private DialogScratchFragment drawCard() {
		// Fetches the ticket, then opens the plan screen the way the fifth answer does, and waits
		// until its card fragment exists.
		LotteryManager.fetchLottery(app);
		WorkOutPlanActivity plan = Robolectric.buildActivity(WorkOutPlanActivity.class,
				new Intent(app, WorkOutPlanActivity.class).putExtra("workoutplan", true)).setup().get();
		QaUser.await(() -> plan.getSupportFragmentManager().findFragmentByTag("dialog-scratch") != null);
		return (DialogScratchFragment) plan.getSupportFragmentManager().findFragmentByTag("dialog-scratch");
	}

	private static LotteryManager.Lottery ticket(DialogScratchFragment card) {
		return (LotteryManager.Lottery) card.getArguments().getSerializable("Lottery");
	}

	/** Rubs the whole card in one stroke, then waits for the prize to show. */
	private static void scratch(DialogScratchFragment card) {
		TextView desc = (TextView) card.getDialog().findViewById(R.id.textdesc);
		String hint = desc.getText().toString();
		// The view must already be laid out, or the strokes would cover nothing.
		int w = card.guaguaView.getWidth(), h = card.guaguaView.getHeight();
		assertTrue(w > 0 && h > 0);
		long t = SystemClock.uptimeMillis();
		card.guaguaView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Zigzags down the card in rows 20 px apart, each going across and coming back 10 px
		// lower. For width w, row 0 runs to (w,0) then (0,10), and row 20 runs to (0,20) then
		// (w,30). Rows continue past the bottom edge.
		for (int y = 0; y <= h + 20; y += 20) {
			card.guaguaView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 20) % 2 == 0 ? w : 0, y, 0));
			card.guaguaView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 20) % 2 == 0 ? 0 : w, y + 10, 0));
		}
		// Draws the view once into an offscreen bitmap after the strokes and before the finger
		// lifts.
		card.guaguaView.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
		card.guaguaView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, h, 0));
		// The scratch is done when the description text changes from the hint.
		QaUser.await(() -> !hint.equals(desc.getText().toString()));
	}

	private static String serverPrizes() {
		return QaUser.call("GET", "/campaign/prize/list").toString();
	}

	@Test
	public void fifthAnswerBringsTheCardWhosePrizeTheServerRecordsAndExchangeOpensThePrizePage() throws Exception {
		DialogScratchFragment card;
		// Draws up to twelve cards until one has status 1, the winning status. Each losing card is
		// scratched to "谢谢参与", and its button closes the plan screen.
		for (int draws = 0; ; draws++) {
			assertTrue("no winning ticket in 12 draws", draws < 12);
			answerFive();
			card = drawCard();
			TextView button = (TextView) card.getDialog().findViewById(R.id.gocash);
			if (ticket(card).getStatus() == 1) {
				assertEquals("马上兑换", button.getText().toString());
				break;
			}
			assertEquals("刷题赚卡", button.getText().toString());
			scratch(card);
			assertEquals("谢谢参与", ((TextView) card.getDialog().findViewById(R.id.textdesc)).getText().toString());
			WorkOutPlanActivity plan = (WorkOutPlanActivity) card.getActivity();
			button.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(plan.isFinishing());
		}
		LotteryManager.Lottery won = ticket(card);
		// The prize only reaches the server's list after the winning card is scratched.
		assertFalse(serverPrizes().contains(won.getContent()));
		scratch(card);
		assertEquals(won.getContent(), ((TextView) card.getDialog().findViewById(R.id.textdesc)).getText().toString());
		// Scratching a winning card removes the stored ticket.
		assertNull(Database.getHash("lottery_key"));
		QaUser.await(() -> serverPrizes().contains(won.getContent()));

		card.getDialog().findViewById(R.id.gocash).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent prize = shadowOf(app).getNextStartedActivity();
		assertEquals(CashActivity.class.getName(), prize.getComponent().getClassName());
		String url = prize.getStringExtra("tag_url");
		// The prize page loads the prize info address for this ticket's id, both in the extra and
		// in its web view.
		assertTrue(url, url.endsWith("/campaign/prize/info?lid=" + won.getLotteryId()));
		CashActivity page = Robolectric.buildActivity(CashActivity.class, prize).setup().get();
		assertEquals("我的奖品", page.getSupportActionBar().getTitle());
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.content_webview)).getLastLoadedUrl());
	}

	@Test
	public void everyFifthAnswerOfTheDayDrawsOneTicket() throws Exception {
		// Marking the swipe tips as already shown keeps them from appearing during the exercise.
		app.getSharedPreferences("DialogScreenFragment", Context.MODE_PRIVATE).edit()
				.putBoolean("hasSwipNextTip", true).putBoolean("hasShowSwipTip", true).commit();
		Bundle extras = new Bundle();
		extras.putInt("flag-type", 1);
		extras.putInt("task_type", 1);
		extras.putString("module_name", "daishu");
		extras.putBoolean("shouldFetch", true);
		extras.putInt("pageKemu", 2);
		TestActivity exercise = Robolectric.buildActivity(TestActivity.class,
				new Intent(app, TestActivity.class).putExtras(extras)).setup().get();
		// Launch-time starts are cleared so that only the starts caused by onNext are checked.
		shadowOf(app).clearNextStartedActivities();

		String last = null;
		for (int round = 0; round < 2; round++) {
			answerFive();
			// After five new answers, moving on opens the plan screen and stores a ticket whose id
			// differs from the last round's.
			exercise.onNext();
			Intent plan = shadowOf(app).getNextStartedActivity();
			assertEquals(WorkOutPlanActivity.class.getName(), plan.getComponent().getClassName());
			assertTrue(plan.getBooleanExtra("workoutplan", false));
			QaUser.await(() -> Database.getHash("lottery_key") != null);
			LotteryManager.Lottery ticket = new Gson().fromJson(Database.getHash("lottery_key"), LotteryManager.Lottery.class);
			assertNotEquals(last, ticket.getLotteryId());
			last = ticket.getLotteryId();

			// A second move without new answers starts nothing.
			exercise.onNext();
			assertNull(shadowOf(app).getNextStartedActivity());
			// A winning ticket is marked completed and submitted, then the local ticket is
			// cleared. The next round waits for the server's lottery call to return error code
			// 1001.
			if (ticket.getStatus() == 1) {
				ticket.markCompleted();
				LotteryManager.submitLottery(ticket);
			}
			LotteryManager.clearLottery();
			QaUser.await(() -> QaUser.call("POST", "/campaign/lottery").optInt("error_code") == 1001);
		}
	}
}
