/*
 * Checks another user's profile page. One account asks a question and answers it, and a second
 * account answers the same question. The profile opened for the first account must show one
 * question asked, one answer and zero reputation, and its answer list must show only the first
 * account's answer.
 */
package com.dralera.android.activity;

import android.content.Intent;

import com.google.gson.GsonBuilder;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.entity.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OthersActivityTest {

	@Test
	public void anotherUsersCountsAndAnswersShow() throws Exception {
		QaUser.signIn(QaUser.device());
		String asked = QaUser.call("POST", "/wenda/questions/50301/problems", "content", "他问的题").getJSONObject("problem").toString();
		// The reply is parsed with Gson keeping only @Expose fields, both for the id here and for
		// the Question passed below as the tag-target extra.
		String pid = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(asked, Question.class).getProblemId();
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "他答的题");
		QaUser.signIn(QaUser.device());
		// This answer belongs to the second account and must stay out of the first account's list.
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "我答的题");
		Question him = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(asked, Question.class);

		OthersActivity a = Robolectric.buildActivity(OthersActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OthersActivity.class).putExtra("tag-target", him)).setup().get();
		// The counts fill in after a load, so the ask count is awaited and the others are then
		// read directly.
		QaUser.await(() -> "1".equals(a.ask_count.getText().toString()));
		assertEquals("1", a.answer_count.getText().toString());
		assertEquals("声望 0", a.fameText.getText().toString());

		a.findViewById(R.id.ll_show_answer_list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		OthersQuestionsActivity list = Robolectric.buildActivity(OthersQuestionsActivity.class, next).setup().get();
		QaUser.await(() -> QaUser.shows(list, "他答的题"));
		assertFalse(QaUser.shows(list, "我答的题"));
		assertFalse(QaUser.shows(list, "TA还没有回答过问题"));
	}
}
