/*
 * Checks the question-browsing screen and its three tabs — newest, unsolved and hottest — against
 * server data for the chosen subject. The tests create questions under subject codes, change the
 * subject through the title-bar popup and pull the newest list to page. They then read each tab
 * fragment's loaded list and the activity it starts.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dralera.android.QaUser;
import com.dralera.android.activity.AnswerQuestionActivity;
import com.dralera.android.activity.AskXueBaActivity;
import com.dralera.android.model.Comment;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskXueBaFragmentTest {

	/**
	 * A tab is found by its fragment tag and cast to whatever type the caller expects. The result
	 * is null until that tab has been created.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T tab(AskXueBaActivity a, String tag) {
		return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static ListView list(android.support.v4.app.Fragment f) {
		return (ListView) f.getView().findViewById(android.R.id.list);
	}

	@Test
	public void tabsShowNewestUnsolvedAndHotQuestionsOfTheChosenSubject() throws Exception {
		String asker = QaUser.device();
		QaUser.signIn(asker);
		// Three questions across two subject codes. A second user answers only the first one,
		// which makes it the "hot" one and leaves the other 地理 question unsolved.
		String answered = QaUser.post("80101", "地理一问" + asker);
		QaUser.post("80102", "地理二问" + asker);
		QaUser.post("70101", "生物问" + asker);
		QaUser.signIn(QaUser.device());
		QaUser.call("POST", "/wenda/problems/" + answered + "/solutions", "content", "答");

		AskXueBaActivity a = Robolectric.buildActivity(AskXueBaActivity.class).setup().get();
		AskXueBaFragment newest = tab(a, "最新");
		// Before any subject is picked, the biology question is still listed.
		QaUser.await(() -> QaUser.shows(a, "生物问" + asker));
		a.getSupportActionBar().getCustomView().findViewById(R.id.kemu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// the grid's ninth cell is 地理
		((GridView) popup.getContentView().findViewById(R.id.gridview)).performItemClick(null, 8, 8);
		QaUser.await(() -> newest.answers.size() == 2);
		// The picked subject is saved under this key, which the second test sets up front instead
		// of using the popup.
		assertEquals(18, Database.getHashInt("askxueba-title-kemu"));
		assertTrue(QaUser.shows(a.getSupportActionBar().getCustomView(), "地理"));
		// The newest tab orders its list latest first.
		assertEquals("地理二问" + asker, newest.answers.get(0).getContent());
		assertFalse(QaUser.shows(a, "生物问" + asker));

		QaUser.find(a.findViewById(R.id.title_indicator), "待解决").performClick();
		// Only the unanswered 地理 question appears as unsolved.
		QaUser.await(() -> tab(a, "待解决") != null && ((UnReadFragment) tab(a, "待解决")).questions.size() == 1);
		assertEquals("地理二问" + asker, ((UnReadFragment) tab(a, "待解决")).questions.get(0).getContent());

		QaUser.find(a.findViewById(R.id.title_indicator), "最热门").performClick();
		QaUser.await(() -> tab(a, "最热门") != null && ((RecommendAskFragment) tab(a, "最热门")).questions.size() == 2);
		RecommendAskFragment hot = tab(a, "最热门");
		// The answered question ranks first as hot, and its row shows its answer count.
		assertEquals("地理一问" + asker, hot.questions.get(0).getContent());
		assertTrue(QaUser.shows(a, "1 回答"));

		// a row opens its answers
		QaUser.row(list(hot), 0).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnswerQuestionActivity.class.getName(), next.getComponent().getClassName());
		// The started screen gets this flag value and carries the question under "qtime".
		assertEquals(8195, next.getIntExtra("flag-tag", 0));
		assertEquals(answered, ((Comment) next.getSerializableExtra("qtime")).getProblemId());
	}

	@Test
	public void pullingUpAddsTheNextOlderPageAndPullingDownStartsOver() throws Exception {
		QaUser.signIn(QaUser.device());
		for (int i = 0; i < 12; i++) {
			QaUser.post("60101", "历史问" + i);
		}
		// Setting the saved subject before launch makes the screen start on that subject.
		Database.putHash("askxueba-title-kemu", "9");
		AskXueBaActivity a = Robolectric.buildActivity(AskXueBaActivity.class).setup().get();
		AskXueBaFragment newest = tab(a, "最新");
		QaUser.await(() -> newest.answers.size() == 10);
		assertEquals("历史问11", newest.answers.getFirst().getContent());

		ListView list = list(newest);
		// Moving to the last loaded row and letting the scroll settle makes the pull-up count as
		// reaching the end.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		QaUser.pull(newest.getView().findViewById(R.id.aalistview), true);
		QaUser.await(() -> newest.answers.size() == 12);
		// The first page holds 历史问11 down to 历史问2, and the older page appends 历史问1 and 历史问0, so
		// index 9 is 历史问2.
		assertEquals("历史问2", newest.answers.get(9).getContent());
		assertEquals("历史问0", newest.answers.getLast().getContent());

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Pulling down from the top reloads only the first page, dropping the two older rows.
		QaUser.pull(newest.getView().findViewById(R.id.aalistview), false);
		QaUser.await(() -> newest.answers.size() == 10);
	}
}
