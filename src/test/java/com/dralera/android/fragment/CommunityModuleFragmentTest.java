/*
 * Checks that the newest tab of CommunityModuleFragment lists only the selected tag's questions,
 * newest first, and loads the next page once scrolled to the end.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dralera.android.AppConfig2;
import com.dralera.android.QaUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityModuleFragmentTest {

	@Test
	public void theNewestTabListsTheTagsQuestionsAndPagesOnFromTheLast() throws Exception {
		QaUser.signIn(QaUser.device());
		// A tag made unique by the clock keeps posts from earlier runs out of the list.
		String tag = "标签" + System.nanoTime();
		for (int i = 0; i < 11; i++) {
			QaUser.call("POST", "/wenda/exp-problems", "title", "社区问题标题" + i, "content", "社区问题" + i, "tag", tag);
		}
		// This question's tag only starts with the selected tag and must not be listed.
		QaUser.call("POST", "/wenda/exp-problems", "title", "别的标签问题", "content", "别的", "tag", tag + "别");
		AppConfig2.setSelectedTag(tag);

		Bundle args = new Bundle();
		args.putInt("tab_tag", 0);
		CommunityModuleFragment list = CommunityModuleFragment.newInstance(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
		// The first page holds ten of the eleven, starting with the latest.
		QaUser.await(() -> list.problems.size() == 10);
		assertEquals("社区问题10", list.problems.getFirst().getContent());
		assertTrue(QaUser.shows(list.getView(), "社区问题10"));

		// Scrolling far past the end loads the page after the last item, which brings in the
		// oldest question.
		list.mRecyclerView.scrollBy(0, 100000);
		QaUser.await(() -> list.problems.size() == 11);
		assertEquals("社区问题0", list.problems.getLast().getContent());
	}
}
