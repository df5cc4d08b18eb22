/*
 * Opens the home screen through MainScreen and checks four features: the dashboard, the practice
 * entries, the story card and a pushed banner. The dashboard test reports answers from two device
 * sessions and syncs through SessionManager. It compares the screen with the report_detail and
 * dailyquestions_key hashes stored in Database, then adds a local history item to see the figures
 * change. The other tests click list entries, the story card or the banner, and inspect the Intent
 * started, the dialogs shown and the stored messages.
 */
package com.dralera.android.fragment;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.activity.NewsActivity;
import com.dralera.android.activity.NotifyDetailActivity;
import com.dralera.android.activity.QuestionDetail;
import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.activity.TestActivity;
import com.dralera.android.model.MessageBean;
import com.dralera.android.model.NewsItem;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.push.PushProcessor;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void dashboardShowsTheServerStatsAndTodaysQuestion() throws Exception {
		// Each sign-in is a new device session. The first session reports 101; the second reports
		// 101 and 102. The total_num of 2 shows the stats belong to the second session.
		QaUser.signIn(QaUser.device());
		QaUser.call("POST", "/exer/report_question", "tid", "101", "value", "1");
		QaUser.signIn(QaUser.device());
		QaUser.call("POST", "/exer/report_question", "tid", "101", "value", "3");
		QaUser.call("POST", "/exer/report_question", "tid", "102", "value", "1");
		SessionManager.startSync();
		// The screen is opened only after the sync has stored report_detail, since every figure
		// below comes from it.
		QaUser.await(() -> Database.getHash("report_detail") != null);
		SlidingActivity a = MainScreen.open(false).get();

		JSONObject math = new JSONObject(Database.getHash("report_detail")).getJSONObject("shuxue");
		// The expected rank is formatted the way the screen shows it. For example, a
		// percentage_rank of 0.5 becomes "50.00", then 50.0f, printed as "50.0%".
		float rank = Float.parseFloat(String.format("%4.2f", math.getDouble("percentage_rank") * 100));
		assertEquals(2, math.getInt("total_num"));
		assertEquals("2", text(a, R.id.total_answer));
		// Half of the two answers were right, which gives 50.0%.
		assertEquals("50.0%", text(a, R.id.accuracy));
		assertEquals("0", text(a, R.id.current_answer));
		assertEquals(rank + "%", text(a, R.id.percentage));
		assertEquals("打败同考区考生", text(a, R.id.quote));
		// Opening home leaves exactly two alarms scheduled with the AlarmManager.
		assertEquals(2, shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

		// Today's question is keyed by the local date in yyyyMMdd form within the stored results.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		JSONObject question = new JSONObject(Database.getHash("dailyquestions_key")).getJSONObject("results").getJSONObject(today);
		assertEquals("每日一题  " + question.getString("description"), text(a, R.id.daily_question));
		a.findViewById(R.id.daily_question_layout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionDetail.class.getName(), next.getComponent().getClassName());
		assertEquals(question.getString("id"), next.getStringExtra("qid"));
		// Clicking the daily question also marks it as read in the stored hash.
		assertTrue(new JSONObject(Database.getHash("dailyquestions_key")).getJSONObject("results").getJSONObject(today).getBoolean("hasread"));

		// A local history item adds a third answer. The total becomes 3, the accuracy 2 of 3 =
		// 66.67%, and today's count goes from 0 to 1.
		ItemHistoryProxy.addItem("201", 1, 2, 1, 8, null, false, 2);
		// The screen is reopened so the dashboard is built again from the updated history.
		a = MainScreen.open(false).get();
		assertEquals("3", text(a, R.id.total_answer));
		assertEquals("66.67%", text(a, R.id.accuracy));
		assertEquals("1", text(a, R.id.current_answer));
	}

	@Test
	public void practiceEntriesOpenTheExerciseForTheModule() {
		SlidingActivity a = MainScreen.open(false).get();
		ListView list = MainScreen.list(a);
		// Positions 1 and 2 start task types 1 and 3. Position 3 instead asks for a knowledge
		// point and then starts task type 2.
		int[] types = { 1, 3 };
		for (int i = 0; i < 2; i++) {
			// A null view is passed; the row and id follow the position, starting at 1 rather than
			// 0.
			list.performItemClick(null, i + 1, i + 1);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getIntExtra("task_type", 0));
			assertEquals("daishu", next.getStringExtra("module_name"));
			assertEquals("代数", next.getStringExtra("title"));
			assertEquals(2, next.getIntExtra("pageKemu", 0));
		}
		list.performItemClick(null, 3, 3);
		assertTrue(QaUser.shows(QaUser.confirm().getWindow().getDecorView(), "请选择知识点"));
		QaUser.choose("实数");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("task_type", 0));
		assertEquals("实数", next.getStringExtra("module_name"));
		// After a knowledge point is chosen, no confirm dialog remains.
		assertNull(QaUser.confirm());
	}

	@Test
	public void storyCardOpensAStudyTipOrSharesAJoke() {
		MainScreen.signInAndSync();
		boolean sawTip = false, sawJoke = false;
		// The card's kind can change between opens, so the screen is reopened up to 30 times until
		// both a tip and a joke have been seen. The final assert fails if either never appeared.
		for (int i = 0; i < 30 && !(sawTip && sawJoke); i++) {
			SlidingActivity a = MainScreen.open(false).get();
			String content = text(a, R.id.storey);
			a.findViewById(R.id.storey).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			// The footer title tells a tip from a joke. A tip opens NotifyDetailActivity and hides
			// the share button; a joke starts nothing on a plain click.
			if ("学习方法".equals(text(a, R.id.footertitle))) {
				sawTip = true;
				assertEquals(View.GONE, a.findViewById(R.id.share_storey).getVisibility());
				assertEquals(NotifyDetailActivity.class.getName(), next.getComponent().getClassName());
				MessageBean message = (MessageBean) next.getSerializableExtra("Message");
				assertEquals(content, message.getContent());
				assertTrue(message.getLink().startsWith("https://www.app.example/static/app/article/"));
			} else {
				sawJoke = true;
				assertEquals("轻松一刻", text(a, R.id.footertitle));
				assertNull(next);
				a.findViewById(R.id.share_storey).performClick();
				// Item 5 of the share dialog starts a chooser. The Intent wrapped inside it
				// carries the card text as EXTRA_TEXT.
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
				Intent chooser = shadowOf(a).getNextStartedActivity();
				assertEquals(content, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
			}
		}
		assertTrue(sawTip && sawJoke);
	}

	@Test
	public void pushedBannerShowsOpensTheNewsAndCloses() throws Exception {
		// A banner push goes straight to PushProcessor, stamped with the current time and an empty
		// image url, before home is opened.
		new PushProcessor(new JSONObject("{\"type\":\"banner\",\"data\":{\"id\":\"b1\",\"type\":\"banner\",\"timestamp\":"
				+ System.currentTimeMillis() + ",\"content\":{\"title\":\"期中复习专题上线\",\"img_url\":\"\"}}}")).process();
		SlidingActivity a = MainScreen.open(false).get();
		View banner = a.findViewById(R.id.new_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("期中复习专题上线", text(a, R.id.show_banner_tv));
		a.findViewById(R.id.show_banner_tv).performClick();
		// The news screen is started from the application rather than the activity, so the
		// application's shadow is asked for it.
		Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("b1", ((NewsItem) next.getSerializableExtra("news_url")).getId());

		a.findViewById(R.id.banner_close).performClick();
		// Waits 600 through MainScreen.idle before the visibility is checked.
		MainScreen.idle(600);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, MessageProxy.getBannerMessages().length());
		// A fresh home screen also hides the banner, because closing it removed the stored banner
		// message.
		assertEquals(View.GONE, MainScreen.open(false).get().findViewById(R.id.new_banner).getVisibility());
	}

	/**
	 * Reads the text of a TextView found by id on the given screen.
	 */
	private static String text(SlidingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
