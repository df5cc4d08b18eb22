/*
 * Tests the personal centre's own-questions and own-answers lists against the server. Each list
 * shows only the signed-in user's entries, a tap opens the answer screen with a flag-tag extra,
 * and a long press confirmed in a dialog deletes the entry on the server too. fromPersonCentre
 * reaches each list the way a user would, asserting first that the row opens the expected class.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.widget.ListView;

import com.dralera.android.QaUser;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAskActivityTest {

	/** The personal centre's row with this id, and the screen it opens. */
	private static <T extends android.app.Activity> T fromPersonCentre(int row, Class<T> type) {
		PersonCentreActivity pc = Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
		pc.findViewById(row).performClick();
		Intent next = shadowOf(pc).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// The started intent is given to the new activity, so it gets the same extras.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void myQuestionsAreMineOnlyAndDeleteOrOpenTheirAnswers() throws Exception {
		QaUser.signIn(QaUser.device());
		QaUser.post("50101", "别人问政治");
		// The second signIn is the user under test, and its returned code is used in the server
		// URL for the final count.
		String me = QaUser.signIn(QaUser.device());
		QaUser.post("50101", "我问政治一");
		String second = QaUser.post("50102", "我问政治二");
		QaUser.call("POST", "/wenda/problems/" + second + "/solutions", "content", "自问自答");
		MyAskActivity m = fromPersonCentre(R.id.myask_layout, MyAskActivity.class);
		QaUser.await(() -> QaUser.shows(m, "我问政治一") && QaUser.shows(m, "我问政治二"));
		assertFalse(QaUser.shows(m, "别人问政治"));
		ListView list = (ListView) m.findViewById(android.R.id.list);

		// Row 0 is the later question, which carries the answer, and row 1 the earlier one, so the
		// list runs newest first.
		QaUser.row(list, 0).performClick();
		Intent open = shadowOf(m).getNextStartedActivityForResult().intent;
		// The two lists pass different flag-tag values: 8192 here and 8193 for answers.
		assertEquals(8192, open.getIntExtra("flag-tag", 0));
		AnswerQuestionActivity a = Robolectric.buildActivity(AnswerQuestionActivity.class, open).setup().get();
		QaUser.await(() -> QaUser.shows(a, "自问自答"));

		QaUser.row(list, 1).performLongClick();
		QaUser.choose("确定");
		QaUser.await(() -> !QaUser.shows(m, "我问政治一"));
		// After one of the two questions is deleted, the server lists exactly one.
		assertEquals(1, QaUser.call("GET", "/wenda/users/" + me + "/problems").getJSONArray("problems").length());
	}

	@Test
	public void myAnswersAreMineOnlyAndDeleteOrOpenTheirQuestion() throws Exception {
		QaUser.signIn(QaUser.device());
		String pid = QaUser.post("50201", "法律题怎么答");
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "别人的答案");
		String me = QaUser.signIn(QaUser.device());
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "我的答案一");
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "我的答案二");
		MyAnswerActivity m = fromPersonCentre(R.id.myanswer_layout, MyAnswerActivity.class);
		QaUser.await(() -> QaUser.shows(m, "我的答案一") && QaUser.shows(m, "我的答案二"));
		assertFalse(QaUser.shows(m, "别人的答案"));
		ListView list = (ListView) m.findViewById(android.R.id.list);

		QaUser.row(list, 0).performClick();
		Intent open = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals(8193, open.getIntExtra("flag-tag", 0));
		AnswerQuestionActivity a = Robolectric.buildActivity(AnswerQuestionActivity.class, open).setup().get();
		// Three answers are the other user's plus the user's own two.
		QaUser.await(() -> QaUser.shows(a, "法律题怎么答") && a.answers.size() == 3);

		// Row 0 is the newer answer, whose text must then disappear.
		QaUser.row(list, 0).performLongClick();
		QaUser.choose("确定");
		QaUser.await(() -> !QaUser.shows(m, "我的答案二"));
		assertEquals(1, QaUser.call("GET", "/wenda/users/" + me + "/solutions").getJSONArray("solutions").length());
	}
}
