/*
 * Attaches HistoryQuestionFragment for subject 2 in one of its modes. It checks the JSON list its
 * getFavorite call returns, its empty page, and what openDetail starts and reloads. Questions are
 * fetched into QuestionCache, and history records or favourites are added through the proxies
 * before the fragment is opened, so they exist when it first loads.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dralera.android.activity.QuestionDetail;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.storage.QuestionCache;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dralera.android.QaUser.await;
import static com.dralera.android.QaUser.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The done / wrong / favourite lists of a subject, as the page asks for them, and a question's detail. */
@RunWith(RobolectricTestRunner.class)
public class HistoryQuestionFragmentTest {

	/**
	 * Passes mode, subject 2 and a title through newInstance. The tests use mode 0 for done, 1 for
	 * wrong and 2 for favourites. commitNow makes the view and activity available on return.
	 */
	private HistoryQuestionFragment open(int mode) {
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		args.putInt("kemu", 2);
		args.putString("title", "错题本");
		HistoryQuestionFragment list = HistoryQuestionFragment.newInstance(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
		return list;
	}

	@Test
	public void wrongListHoldsOnlyTheWrongAnswersAndOpensOne() throws Exception {
		QuestionCache.fetchQuestion("101", "shuxue");
		QuestionCache.fetchQuestion("102", "shuxue");
		// History is recorded only after both questions are in the cache, hence the wait.
		await(() -> QuestionCache.getQuestionObject("101") != null && QuestionCache.getQuestionObject("102") != null);
		// The two records differ in their third and fourth arguments. Only 102 comes back in the
		// wrong list, while both come back in the done list.
		ItemHistoryProxy.addItem("101", 1, 3, 1, 5, null, false, 2);
		ItemHistoryProxy.addItem("102", 1, 1, 0, 5, null, false, 2);
		HistoryQuestionFragment wrong = open(1);
		JSONArray items = new JSONArray(wrong.getFavorite(null, 10, 0));
		assertEquals(1, items.length());
		assertEquals("102", items.getJSONObject(0).getString("qid"));
		assertEquals(2, new JSONArray(open(0).getFavorite(null, 10, 0)).length());

		// Opening a question from the wrong list starts QuestionDetail with flag-type 32.
		wrong.openDetail("102", "0");
		Intent detail = shadowOf(wrong.getActivity()).getNextStartedActivity();
		assertEquals(QuestionDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(32, detail.getIntExtra("flag-type", 0));
	}

	@Test
	public void emptyListShowsTheEmptyPageOnce() throws Exception {
		HistoryQuestionFragment done = open(0);
		assertEquals(0, new JSONArray(done.getFavorite(null, 10, 0)).length());
		// The empty view may be shown after the list call returns, so it is polled rather than
		// checked at once.
		await(() -> done.mEmptyView.getVisibility() == View.VISIBLE);
		assertTrue(shows(done.getView(), "你还木有做过数学练习,赶紧去刷题充实自己吧"));
	}

	@Test
	public void aFavouriteRemovedInItsDetailReloadsTheFavourites() {
		FavoriteProxy.addFavorite("102", 2);
		HistoryQuestionFragment favourites = open(2);
		// The last page handed to the WebView is kept so that a reload can be detected by identity
		// once the result arrives.
		Object page = shadowOf(favourites.webView).getLastLoadDataWithBaseURL();
		favourites.openDetail("102", "0");
		Intent detail = shadowOf(favourites.getActivity()).getNextStartedActivity();
		FavoriteProxy.removeFavorite("102", 2);
		// The detail's return is fed with code 200 and HasCollect false. assertNotSame then proves
		// the list was loaded again rather than left as it was.
		shadowOf(favourites.getActivity()).receiveResult(detail, 200, new Intent().putExtra("HasCollect", false));
		assertNotSame(page, shadowOf(favourites.webView).getLastLoadDataWithBaseURL());
	}
}
