/*
 * Drives ExperienceListFragment against the server through QaUser. Posts are created under a
 * unique tag, that tag is selected in AppConfig2, and the fragment is attached to a bare
 * FragmentActivity so its loading runs. The first test checks three things: a first page of ten
 * posts, three hot entries, and a scroll that brings in the eleventh post. The second test checks
 * that a row click starts AnswerExperienceActivity, that the result it returns updates the row's
 * answer count, and that a long press with confirmation deletes the post on the server.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dralera.android.AppConfig2;
import com.dralera.android.QaUser;
import com.dralera.android.activity.AnswerExperienceActivity;
import com.dralera.android.entity.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExperienceListFragmentTest {

	@Test
	public void postsOfTheTagAreListedPinnedAndPaged() throws Exception {
		QaUser.signIn(QaUser.device());
		// System.nanoTime makes the tag unique per run, so posts from earlier tests or runs sit
		// under other tags and stay out of these counts.
		String tag = "标签" + System.nanoTime();
		for (int i = 0; i < 11; i++) {
			QaUser.call("POST", "/wenda/exp-problems", "title", "心得标题第" + i + "篇心得", "content", "内容" + i, "tag", tag);
		}
		// Posted under a different tag; the list stopping at 11 after paging shows this post is
		// filtered out.
		QaUser.call("POST", "/wenda/exp-problems", "title", "别的标签的心得文章", "content", "x", "tag", tag + "别");
		AppConfig2.setSelectedTag(tag);

		ExperienceListFragment list = new ExperienceListFragment();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
		// The first page holds ten of the eleven posts with the newest first, so its head is the
		// last one posted (内容10).
		QaUser.await(() -> list.problems.size() == 10 && list.hotProblems.size() == 3);
		assertEquals("内容10", list.problems.getFirst().getContent());
		assertTrue(QaUser.shows(list.getView(), "心得标题第10篇心得"));

		// The large scroll reaches the bottom of the RecyclerView, which loads the next page; the
		// oldest post (内容0) then ends the list at 11.
		list.mRecyclerView.scrollBy(0, 100000);
		QaUser.await(() -> list.problems.size() == 11);
		assertEquals("内容0", list.problems.getLast().getContent());
	}

	@Test
	public void aRowOpensTheAnswerScreenItsCountComesBackAndAnOwnPostIsDeleted() throws Exception {
		QaUser.signIn(QaUser.device());
		String tag = "标签" + System.nanoTime();
		QaUser.call("POST", "/wenda/exp-problems", "title", "只有一篇的心得文章", "content", "一篇", "tag", tag);
		AppConfig2.setSelectedTag(tag);
		ExperienceListFragment list = new ExperienceListFragment();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
		QaUser.await(() -> list.problems.size() == 1);

		// The only post sits at adapter position 1, not 0, while its Question reports position 0,
		// as checked below.
		list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(AnswerExperienceActivity.class.getName(), open.getComponent().getClassName());
		Question back = (Question) open.getSerializableExtra("q-answer-tag");
		assertEquals(0, back.getPosition());
		// The answer screen's return is mimicked by sending the same Question back under the same
		// extra key, with a changed total and result code 1.
		back.setSolutionsTotal("3");
		shadowOf(host).receiveResult(open, 1, new Intent().putExtra("q-answer-tag", back));
		// Idling the main looper lets the fragment handle the result and rebind the row before the
		// text check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(QaUser.shows(list.getView(), "3 回答"));

		list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
		ArrayList<View> found = new ArrayList<>();
		// All views in the latest dialog that carry the text 确定 are collected, and the last match
		// is clicked.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick();
		QaUser.await(() -> list.problems.isEmpty());
		// The deletion is also checked on the server: the tag's problem list must be empty there.
		assertEquals(0, QaUser.call("GET", "/wenda/exp-problems", "tag", tag).getJSONArray("problems").length());
	}
}
