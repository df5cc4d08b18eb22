/*
 * Checks the whole flow of answering an experience post. A new guest creates the post through the
 * API, and its JSON is read into a Question and passed to the answer screen in the intent. An
 * answer typed there is sent, then shown, stored once and cleared from the input box. Going back
 * finishes the screen with result code 1 and a Question that carries the new solution total and
 * the position set here.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.entity.Question;
import com.dralera.android.fragment.AnswerExperienceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerExperienceActivityTest {

	@Test
	public void anExperiencePostIsAnsweredAndTheCountGoesBackAsResultOne() throws Exception {
		QaUser.signIn(QaUser.device());
		String json = QaUser.call("POST", "/wenda/exp-problems", "title", "我的复习心得分享一下", "content", "每天错题重做", "tag", "学习方法")
				.getJSONObject("problem").toString();
		// This Gson instance reads only fields marked with the Expose annotation, so any other
		// field in the post's JSON stays at its default in the Question.
		Question post = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, Question.class);
		// The last assertion expects this same position back in the result intent.
		post.setPosition(4);

		AnswerExperienceActivity a = Robolectric.buildActivity(AnswerExperienceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AnswerExperienceActivity.class).putExtra("q-answer-tag", post)).setup().get();
		QaUser.await(() -> QaUser.shows(a, "我的复习心得分享一下"));
		a.findViewById(R.id.tv_input).performClick();
		((TextView) a.findViewById(R.id.et_input)).setText("我也这样做，很有用");
		// the button's own handler: its click debouncing is static and may be left off by an earlier test
		((AnswerExperienceFragment) a.getCurrentFragment()).sendSolution(a.findViewById(R.id.fabs_confirm));
		QaUser.await(() -> QaUser.shows(a, "我也这样做，很有用"));
		// The API's solution list must hold exactly one entry, so the sent answer was stored once.
		assertEquals(1, QaUser.call("GET", "/wenda/problems/" + post.getProblemId() + "/solutions").getJSONArray("solutions").length());
		assertEquals("", ((TextView) a.findViewById(R.id.et_input)).getText().toString());

		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultCode());
		Question back = (Question) shadowOf(a).getResultIntent().getSerializableExtra("q-answer-tag");
		assertEquals("1", back.getSolutionsTotal());
		assertEquals(4, back.getPosition());
	}
}
