/*
 * Creates a question, an own answer and a comment on the server, then opens the answer screen with
 * that answer parsed into a Question. It edits the answer text and checks the new content both on
 * screen and as read back from the server.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Looper;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySolutionActivityTest {

	@Test
	public void anOwnAnswerIsEditedOnTheServerAndShowsItsComments() throws Exception {
		QaUser.signIn(QaUser.device());
		String pid = QaUser.post("50301", "改答案的题");
		String answer = QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "旧答案").getJSONObject("solution").toString();
		// Gson reads only @Expose fields, so the extra carries what Question exposes, including
		// the solution id used in the comment and lookup calls.
		Question mine = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(answer, Question.class);
		QaUser.call("POST", "/wenda/solutions/" + mine.getSolutionId() + "/comments", "content", "一条评论");

		MySolutionActivity a = Robolectric.buildActivity(MySolutionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MySolutionActivity.class).putExtra("my_solution", mine)).setup().get();
		QaUser.await(() -> QaUser.shows(a, "一条评论"));
		a.findViewById(R.id.edit_relativelayout).performClick();
		a.et_input.setText("新答案");
		// Idling runs the work posted by the edit before confirming.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.fabs_confirm).performClick();
		// The edit reaches the server asynchronously, so the test waits for the shown content to
		// change before reading it back.
		QaUser.await(() -> "新答案".equals(a.tv_content.getText().toString()));
		assertEquals("新答案", QaUser.call("GET", "/wenda/group", "solution_id", mine.getSolutionId()).getJSONObject("solution").getString("content"));
	}
}
