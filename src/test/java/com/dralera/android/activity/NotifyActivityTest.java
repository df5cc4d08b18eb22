/*
 * Drives the notification screen through its tabs: a question notice produced by another account's
 * answer, a system welcome notice that opens a detail page and is deleted there, and a clear-all
 * action that empties only the tab on screen. The helpers open the screen with a channel extra,
 * reach the list inside the pull-to-refresh wrapper, pull and wait for text, and press the confirm
 * dialog's button. In MessageProxy counts, type 1 holds the system ("text") notices and type 2 the
 * question ("wenda") notices, as the clear-all test shows when it pairs each count with its tab.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dralera.android.QaUser;
import com.dralera.android.model.Comment;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

	/**
	 * Passing null, as two tests do, opens the tab that the clear-all test shows to be the system
	 * tab.
	 */
	static NotifyActivity open(String channel) {
		Intent intent = new Intent().putExtra("notification_channel", channel);
		return Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
	}

	static ListView list(NotifyActivity a) {
		// Rows sit in the list inside the pull-to-refresh wrapper, so they are read from its
		// refreshable view, not from the wrapper.
		return ((PullToRefreshListView) a.findViewById(R.id.aalistview)).getRefreshableView();
	}

	/** Pulls the shown tab down and waits until it shows the text. */
	static void refreshUntil(NotifyActivity a, String text) {
		QaUser.pull(a.findViewById(R.id.aalistview), false);
		QaUser.await(() -> QaUser.shows(a, text));
	}

	/** Presses the confirm dialog's 确定 button. */
	static void confirm() {
		ArrayList<View> found = new ArrayList<>();
		// Every Button whose text matches is clicked. Matching views that are not buttons, such as
		// the dialog message, are skipped.
		QaUser.confirm().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
	}

	@Test
	public void replyToMyQuestionShowsAsQaNoticeAndOpensTheAnswer() throws Exception {
		// The question is posted by one fresh account and answered by a second. The first then
		// signs back in, so the notice is addressed to the viewer.
		String me = QaUser.device();
		QaUser.signIn(me);
		String pid = QaUser.post("30401", "这句怎么翻译");
		QaUser.signIn(QaUser.device());
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "春天来了");
		QaUser.signIn(me);

		NotifyActivity a = open("notification_wenda_message");
		refreshUntil(a, "春天来了");
		assertTrue(QaUser.shows(a, "回答了你"));
		// Showing the question tab is expected to leave no unread type 2 notices.
		assertEquals(0, MessageProxy.countUnread(2));

		// The row starts the answer page for a result, and the test pins its flag extra and the
		// problem id carried by the serialized comment.
		QaUser.row(list(a), 0).performClick();
		Intent answer = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(AnswerQuestionActivity.class.getName(), answer.getComponent().getClassName());
		assertEquals(8195, answer.getIntExtra("flag-tag", 0));
		assertEquals(pid, ((Comment) answer.getSerializableExtra("qtime")).getProblemId());
	}

	@Test
	public void systemNoticeOpensItsDetailIsConfirmedAndCanBeDeleted() throws Exception {
		QaUser.signIn(QaUser.device());
		NotifyActivity a = open(null);
		// The clear menu text is absent on an empty list and is awaited after the welcome notice
		// loads.
		assertFalse(QaUser.shows(a, "清空"));
		refreshUntil(a, "欢迎");
		QaUser.await(() -> QaUser.shows(a, "清空"));
		assertEquals(1, MessageProxy.countUnread(1));

		QaUser.row(list(a), 0).performClick();
		// The tap marks the notice read locally. The await then polls the server until its query
		// for text and link messages returns none.
		assertEquals(0, MessageProxy.countUnread(1));
		QaUser.await(() -> QaUser.call("GET", "/message/get", "types", "text|link", "timestamp", "0")
				.optJSONArray("messages").length() == 0);

		NotifyDetailActivity d = Robolectric.buildActivity(NotifyDetailActivity.class,
				shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(QaUser.shows(d, "欢迎加入，开始今天的练习吧"));
		assertEquals(View.GONE, d.findViewById(R.id.notifydetail_webview).getVisibility());
		// Detail menu item 1 deletes the notice after confirmation: the page finishes and no type
		// 1 messages remain.
		shadowOf(d).clickMenuItem(1);
		confirm();
		assertTrue(d.isFinishing());
		assertEquals(0, MessageProxy.countMessages(1));
	}

	@Test
	public void clearAllEmptiesOnlyTheShownTab() {
		long now = System.currentTimeMillis();
		MessageProxy.insertMessage("s1", "text", now, "{\"title\":\"期中考试安排\",\"content\":\"周五考数学\"}");
		MessageProxy.insertMessage("w1", "wenda", now, "{\"kind\":\"comment\",\"username\":\"小红\",\"content\":\"写得好\"}");
		NotifyActivity a = open(null);
		assertTrue(QaUser.shows(a, "期中考试安排"));

		// Menu item 1 is clear-all. After confirming, only type 1 messages are gone and the
		// question notice of type 2 survives.
		shadowOf(a).clickMenuItem(1);
		confirm();
		assertFalse(QaUser.shows(a, "期中考试安排"));
		assertEquals(0, MessageProxy.countMessages(1));
		assertEquals(1, MessageProxy.countMessages(2));

		QaUser.find(a.getWindow().getDecorView(), "问答消息").performClick();
		QaUser.await(() -> QaUser.shows(a, "写得好"));
		// The empty-list placeholder must not show while a question notice is listed.
		assertFalse(QaUser.shows(a, "额,还什么都木有呢"));
		shadowOf(a).clickMenuItem(1);
		confirm();
		assertFalse(QaUser.shows(a, "写得好"));
		assertEquals(0, MessageProxy.countMessages(2));
	}
}
