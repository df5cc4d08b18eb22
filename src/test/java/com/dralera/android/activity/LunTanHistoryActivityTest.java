/*
 * Checks the history screen with two users: only the signed-in user's own question and answer
 * appear, the tab indicator switches pages, and pulling at the end of a list adds the next page.
 */
package com.dralera.android.activity;

import android.os.Looper;
import android.widget.ListView;

import com.dralera.android.QaUser;
import com.dralera.android.pull2refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LunTanHistoryActivityTest {

	@Test
	public void historyListsOnlyTheUsersOwnQuestionsAndAnswers() throws Exception {
		// The first signIn creates another user whose question must stay out of the list; the
		// second signIn switches to the user under test.
		QaUser.signIn(QaUser.device());
		String pid = QaUser.post("50401", "别人的足迹");
		QaUser.signIn(QaUser.device());
		QaUser.post("50402", "我的足迹问");
		// pid belongs to the other user, so the user's own answer sits on someone else's question.
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "我的足迹答");

		LunTanHistoryActivity h = Robolectric.buildActivity(LunTanHistoryActivity.class).setup().get();
		QaUser.await(() -> QaUser.shows(h, "我的足迹问"));
		assertFalse(QaUser.shows(h, "别人的足迹"));
		QaUser.find(h.mTitleIndicatorView, "我的回答").performClick();
		QaUser.await(() -> QaUser.shows(h, "我的足迹答"));
		// The answers tab is page index 1.
		assertEquals(1, h.mViewPager.getCurrentItem());
	}

	@Test
	public void aPullAtTheEndAppendsTheNextPage() throws Exception {
		QaUser.signIn(QaUser.device());
		// Eleven questions against a first page of 10 rows leave exactly one row for the next
		// page.
		for (int i = 0; i < 11; i++) {
			QaUser.post("50402", "第" + i + "问");
		}
		LunTanHistoryActivity h = Robolectric.buildActivity(LunTanHistoryActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) h.pagerAdapter.getItem(0).getView().findViewById(com.dralera.chuzhong.R.id.aalistview);
		ListView rows = (ListView) list.getRefreshableView();
		QaUser.await(() -> rows.getAdapter().getCount() == 10);
		// Selecting row 9, the last, and letting 100 ms pass puts the list at its end before the
		// pull.
		rows.setSelection(9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		QaUser.pull(list, true);
		QaUser.await(() -> rows.getAdapter().getCount() == 11);
	}
}
