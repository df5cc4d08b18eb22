/*
 * Tests the list of questions asked on one item. Questions from two guests are listed, and only
 * one's own can be deleted through a long press and confirm. A row opens its answers screen,
 * carrying the item id. A missing item and an already deleted question are each reported with
 * their own notice. The open helper here is also how the other activity tests reach this screen.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.widget.ListView;

import com.dralera.android.QaUser;
import com.dralera.android.model.Comment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionActivityTest {

	static AskQuestionActivity open(String qid) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class).putExtra("questionId", qid)
				.putExtra("kemutag", "yuwen");
		// setup runs the activity through create, start and resume, so the list's first load
		// begins at once.
		return Robolectric.buildActivity(AskQuestionActivity.class, it).setup().get();
	}

	@Test
	public void listsTheItemsQuestionsAndDeletesOnlyOwnOnes() throws Exception {
		QaUser.signIn(QaUser.device());
		QaUser.post("30101", "别人的问题");
		// The second guest stays signed in, so only the later question is this user's own.
		QaUser.signIn(QaUser.device());
		QaUser.post("30101", "我的问题");
		AskQuestionActivity a = open("30101");
		QaUser.await(() -> QaUser.shows(a, "我的问题") && QaUser.shows(a, "别人的问题"));
		ListView list = (ListView) a.findViewById(android.R.id.list);

		// The other guest's question sits at row 1, and its long click must bring up no confirm
		// dialog. The own question at row 0 is then deleted through the dialog.
		QaUser.row(list, 1).performLongClick();
		assertNull(QaUser.confirm());
		QaUser.row(list, 0).performLongClick();
		QaUser.choose("确定");
		QaUser.await(() -> !QaUser.shows(a, "我的问题"));
		JSONArray left = QaUser.call("GET", "/wenda/questions/30101/problems").getJSONArray("problems");
		assertEquals(1, left.length());
		assertEquals("别人的问题", left.getJSONObject(0).getString("content"));

		// a row opens its answers
		QaUser.row(list, 0).performClick();
		Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
		// The answers screen is expected to start with flag-tag 8194 and a Comment holding this
		// item's id.
		assertEquals(8194, next.getIntExtra("flag-tag", 0));
		assertEquals("30101", ((Comment) next.getSerializableExtra("qtime")).getQuestionId());
	}

	@Test
	public void goneItemsAndGoneQuestionsAreReported() throws Exception {
		QaUser.signIn(QaUser.device());
		AskQuestionActivity missing = open("999999");
		// item gone: 1001
		QaUser.await(() -> QaUser.shows(missing, "提问不存在,可能已经被删除"));

		String pid = QaUser.post("30102", "删两次");
		AskQuestionActivity a = open("30102");
		QaUser.await(() -> QaUser.shows(a, "删两次"));
		// The question is deleted through the API while its row is still shown, so the delete
		// through the dialog targets a question that is gone.
		QaUser.call("DELETE", "/wenda/problems/" + pid);
		QaUser.row((ListView) a.findViewById(android.R.id.list), 0).performLongClick();
		QaUser.choose("确定");
		// target gone: 1005, and the row stays
		QaUser.await(() -> QaUser.shows(a, "此提问不存在,可能已经被删除"));
		assertTrue(QaUser.shows(a, "删两次"));
	}
}
