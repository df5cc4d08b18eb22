/*
 * Checks the user's history tabs — own questions, own answers and Q&A messages — each shown by a
 * CommunityHistoryModuleFragment. The tab is chosen by an argument string. Test data comes from
 * server calls made by different signed-in devices. The tests walk the rows, follow the started
 * activity and check the message store.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.activity.CommentQActivity;
import com.dralera.android.model.Comment;
import com.dralera.android.proxy.MessageProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityHistoryModuleFragmentTest {

	/**
	 * The "type-tag" string selects the tab. commitNow attaches the fragment at once, so its view
	 * exists when the method returns.
	 */
	private CommunityHistoryModuleFragment open(String tab) {
		Bundle args = new Bundle();
		args.putString("type-tag", tab);
		CommunityHistoryModuleFragment f = CommunityHistoryModuleFragment.newInstance(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	@Test
	public void theUsersOwnQuestionsAndAnswersAreListed() throws Exception {
		QaUser.signIn(QaUser.device());
		// The first user's question is the one the second user answers. Only the second user's own
		// question and answer should then be listed.
		String other = QaUser.post("50301", "别人问的题");
		QaUser.signIn(QaUser.device());
		QaUser.post("50301", "我问的题");
		QaUser.call("POST", "/wenda/problems/" + other + "/solutions", "content", "我答的题");

		CommunityHistoryModuleFragment asks = open("我的提问");
		QaUser.await(() -> QaUser.shows(asks.getView(), "我问的题"));
		assertEquals(1, asks.questions.size());
		assertTrue(QaUser.shows(asks.getView(), "0 回答"));

		CommunityHistoryModuleFragment answers = open("我的回答");
		QaUser.await(() -> QaUser.shows(answers.getView(), "我答的题"));
		assertEquals(1, answers.questions.size());
		// an answer opens its comments once its group is known
		ListView list = (ListView) answers.mListView.getRefreshableView();
		// The search returns the text view, so the code climbs to the list's direct child, the row
		// that handles clicks.
		View row = QaUser.find(list, "我答的题");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		row.performClick();
		// The comment screen starts only after an asynchronous step, so the test waits for it.
		QaUser.await(() -> shadowOf(answers.getActivity()).peekNextStartedActivity() != null);
		Intent comments = shadowOf(answers.getActivity()).getNextStartedActivity();
		assertEquals(CommentQActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(answers.questions.get(0).getSolutionId(), ((Comment) comments.getSerializableExtra("AskAndAnswer")).getSolutionId());
		// The question id passed on is the subject code the question was posted under.
		assertEquals("50301", ((Comment) comments.getSerializableExtra("AskAndAnswer")).getQuestionId());
	}

	@Test
	public void theMessageTabListsQAndANoticesUnreadUntilTappedAndClears() throws Exception {
		String asker = QaUser.device();
		QaUser.signIn(asker);
		String pid = QaUser.post("50301", "等人回答的题");
		QaUser.signIn(QaUser.device());
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "给你的回答");
		QaUser.signIn(asker);

		CommunityHistoryModuleFragment notes = open("我的消息");
		QaUser.await(() -> QaUser.shows(notes.getView(), "给你的回答"));
		ListView list = (ListView) notes.mListView.getRefreshableView();
		View row = QaUser.find(list, "给你的回答");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		// The red dot marks the notice as unread until it is tapped.
		assertEquals(View.VISIBLE, row.findViewById(R.id.point_title_red).getVisibility());
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MessageProxy.countUnread(2));

		notes.clearMessages();
		assertEquals(0, MessageProxy.countMessages(2));
		// Rows are counted without the list's header and footer views.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
