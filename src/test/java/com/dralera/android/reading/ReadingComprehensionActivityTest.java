/*
 * Plays one reading passage against the server from start to finish. It answers two of three
 * items, hands in through the answer card and its confirm dialog, and checks the result card and
 * the server's report. It then reviews the items not answered right and moves on to the next
 * passage. answer finds the page fragment holding a given item and taps one of its option icons.
 */
package com.dralera.android.reading;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.jlatex.question.QuestionType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.dralera.android.QaUser.await;
import static com.dralera.android.QaUser.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A passage of the server read and answered; the answer card hands it in and the result card grades it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingComprehensionActivityTest {

	@Test
	public void passageAnsweredHandedInAndGraded() throws Exception {
		QaUser.signIn(QaUser.device());
		// These extras choose which passages load; the first passage served to this user must be
		// the library one with three items.
		Intent start = new Intent().putExtra("pageKemu", 8).putExtra("module_name", "yuedu").putExtra("task_type", 1)
				.putExtra("reading-q-type", QuestionType.READ);
		ReadingComprehensionActivity screen = Robolectric.buildActivity(ReadingComprehensionActivity.class, start).setup().get();
		await(() -> screen.taskFragment != null && shows(screen, "A Visit to the Library"));
		ReadingTaskFragment task = screen.taskFragment;
		assertEquals("第1/3题", task.mQDesc.getText().toString());

		// a choice moves on to the next item
		answer(task, 0, R.id.iv_correct_state_1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第2/3题", task.mQDesc.getText().toString());
		// Items 0 and 1 are answered and item 2 is left blank, so the card must report one
		// unfinished item. The later score of 1 means only one answer is right.
		answer(task, 1, R.id.iv_correct_state_0);
		shadowOf(Looper.getMainLooper()).idle();

		screen.submit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AnswerCardFragment card = (AnswerCardFragment) screen.getSupportFragmentManager().findFragmentByTag("reading-card");
		assertEquals("有 1 道题目没有做完", card.cardDesc.getText().toString());
		card.getView().findViewById(R.id.submit).performClick();
		ArrayList<View> buttons = new ArrayList<>();
		// Handing in with an item still open raises a confirm dialog. Every Button in the latest
		// dialog whose text matches the confirm label is clicked.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
		for (View b : buttons)
			if (b instanceof Button)
				b.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ResultCardFragment result = (ResultCardFragment) screen.getSupportFragmentManager().findFragmentByTag("reading-result");
		assertEquals("1", result.score.getText().toString());
		assertTrue(result.incorrect.isEnabled());
		// The result list holds all three items, including the unanswered one.
		assertEquals(3, result.mRecyclerView.getAdapter().getItemCount());
		assertEquals("练习报告", screen.title.getText().toString());
		// the server counted the three items as answer reports, one right
		JSONObject[] stats = new JSONObject[1];
		// The server updates the report asynchronously, so the call repeats until a yingyu entry
		// exists. The one-element array carries that entry out of the lambda.
		await(() -> (stats[0] = QaUser.call("GET", "/exer/report/detail").optJSONObject("yingyu")) != null);
		assertEquals(3, stats[0].getInt("total_num"));
		// Three reported items with one correct give a ratio of 1/3.
		assertEquals(1 / 3.0, stats[0].getDouble("total_ratio"), 1e-9);
		// review of the wrong and left-out items, then the next passage: the first one this user has not handed in
		result.incorrect.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The review keeps only the two items not answered right, and the header still numbers
		// them within the full three.
		assertEquals(2, task.pagerAdapter.getCount());
		assertEquals("第2/3题", task.mQDesc.getText().toString());
		assertTrue(shows(screen, "正确答案是B,你的回答是A"));
		// Next loads the first passage this user has not handed in, which has two items.
		task.getView().findViewById(R.id.btn_next).performClick();
		await(() -> shows(screen, "Lucy's Garden"));
		assertEquals("第1/2题", task.mQDesc.getText().toString());
	}

	private static void answer(ReadingTaskFragment task, int item, int option) {
		// Idling first lets the pager create its child fragments.
		shadowOf(Looper.getMainLooper()).idle();
		for (android.support.v4.app.Fragment f : task.getChildFragmentManager().getFragments()) {
			ReadingItemFragment page = (ReadingItemFragment) f;
			// Pages are matched to the item by object identity with the adapter's list rather than
			// by fragment position.
			if (page.question == task.pagerAdapter.getItems().get(item)) {
				View icon = page.getView().findViewById(option);
				icon.performClick();
				// Tapping an option must set the question's userAnswer to that icon's content
				// description.
				assertEquals(icon.getContentDescription(), page.question.userAnswer);
				return;
			}
		}
		// Reached when no created page holds the item.
		throw new AssertionError("no page of item " + item);
	}
}
