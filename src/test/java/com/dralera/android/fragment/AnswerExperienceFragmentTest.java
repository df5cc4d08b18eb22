/*
 * Drives the experience-answer screen against the live server. Each test first creates a post and
 * any answers through server calls, then opens the screen with that post. It acts on recycler rows
 * and dialogs, and checks both the fragment's fields and the server's records. The helpers idle
 * the main looper before reading views, so queued layout and callbacks have run first.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.activity.AnswerExperienceActivity;
import com.dralera.android.entity.Question;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the experience answer screen: favour, comment (and delete it), accept, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class AnswerExperienceFragmentTest {

	private static Question postBy(String device) throws Exception {
		QaUser.signIn(device);
		String json = QaUser.call("POST", "/wenda/exp-problems", "title", "考前一周怎么安排时间", "content", "求经验", "tag", "学习方法")
				.getJSONObject("problem").toString();
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, Question.class);
	}

	/**
	 * Passes the post under "q-answer-tag". The fragment is ready only once its problem is
	 * initialised and no request is in flight; before that, its solutions list may still be empty.
	 */
	private static AnswerExperienceFragment open(Question post) {
		AnswerExperienceActivity a = Robolectric.buildActivity(AnswerExperienceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AnswerExperienceActivity.class).putExtra("q-answer-tag", post)).setup().get();
		AnswerExperienceFragment f = (AnswerExperienceFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		QaUser.await(() -> f.problem.isInit() && !f.requesting);
		return f;
	}

	/**
	 * Adapter position 1 holds the first entry of f.solutions, as the tests pair them. The result
	 * is null for a position the recycler has not laid out, which is why a test scrolls first.
	 */
	private static AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder row(AnswerExperienceFragment f, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return (AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder) f.mRecyclerView.findViewHolderForAdapterPosition(position);
	}

	/** Taps the list item or button of the dialog on show. */
	private static void choose(String text) {
		// Item dialogs are searched first. If no visible list has an item with that exact text,
		// buttons and labels are tried instead.
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ListView l = list(root);
		for (int i = 0; l != null && i < l.getCount(); i++) {
			if (text.equals(l.getItemAtPosition(i))) {
				l.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		ArrayList<View> found = new ArrayList<>();
		// This search also finds views whose text only contains the string, so the exact-equality
		// check below picks the real target.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (text.equals(((TextView) v).getText().toString())) {
				v.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Walks the view tree depth-first and returns the first visible ListView found, or null when
	 * there is none.
	 */
	private static ListView list(View v) {
		if (v instanceof ListView && v.getVisibility() == View.VISIBLE) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/** The send button's own handler: its click debouncing is static and may be left off by an earlier test. */
	private static void send(AnswerExperienceFragment f, String text) {
		f.et_input.setText(text);
		// Calls the handler directly rather than through performClick, so a debounce left by an
		// earlier test cannot swallow the send.
		f.sendSolution(f.sendbutton);
	}

	@Test
	public void theAskerFavoursCommentsWithoutTheAtNameAndAcceptsAnotherUsersAnswer() throws Exception {
		String asker = QaUser.device();
		Question post = postBy(asker);
		QaUser.signIn(QaUser.device());
		String sid = QaUser.call("POST", "/wenda/problems/" + post.getProblemId() + "/solutions", "content", "列计划表")
				.getJSONObject("solution").getString("solution_id");
		QaUser.signIn(asker);
		AnswerExperienceFragment f = open(post);

		row(f, 1).zan.performClick();
		// Waits for both the count and the favoured flag, since the row's text is only checked
		// afterwards.
		QaUser.await(() -> "1".equals(f.solutions.get(0).getZan()) && f.solutions.get(0).isZan());
		assertEquals("1", row(f, 1).zan.getText().toString());

		row(f, 1).qReply.performClick();
		// A reply prefills "@" plus the answerer's name and two spaces. The server keeps only the
		// text after that prefix, as the next check on the stored content shows.
		String at = "@" + f.solutions.get(0).getUserName() + "  ";
		assertEquals(at, f.et_input.getText().toString());
		send(f, at + "谢谢");
		// An emptied input shows that the send finished.
		QaUser.await(() -> f.et_input.getText().length() == 0);
		JSONObject comment = QaUser.call("GET", "/wenda/solutions/" + sid + "/comments").getJSONArray("comments").getJSONObject(0);
		assertEquals("谢谢", comment.getString("content"));
		QaUser.await(() -> f.solutions.get(0).getComments().size() == 1);
		// The comment views are read from the holder at position 2, so that position is scrolled
		// into layout first.
		f.mRecyclerView.scrollToPosition(2);
		assertTrue(QaUser.shows(row(f, 2).commentsView, ": 谢谢"));
		// Tapping the asker's own comment asks for confirmation before deleting it, both on screen
		// and on the server.
		row(f, 2).commentsView.getChildAt(0).performClick();
		choose("确定");
		QaUser.await(() -> f.solutions.get(0).getComments().isEmpty());
		assertEquals(0, QaUser.call("GET", "/wenda/solutions/" + sid + "/comments").getJSONArray("comments").length());

		// Accept is offered to the asker on another user's answer. Once accepted, the status mark
		// replaces the button.
		assertEquals(View.VISIBLE, row(f, 1).qAccept.getVisibility());
		row(f, 1).qAccept.performClick();
		QaUser.await(() -> f.hasAccepted);
		assertEquals(View.VISIBLE, row(f, 1).qStatus.getVisibility());
		assertEquals(View.GONE, row(f, 1).qAccept.getVisibility());
	}

	@Test
	public void anEmptyAnswerIsNotSentAndAnOwnAnswerIsEditedThenDeleted() throws Exception {
		Question post = postBy(QaUser.device());
		AnswerExperienceFragment f = open(post);
		// An empty answer must reach no server. Idling first lets any wrongly posted request show
		// up in the count.
		send(f, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, QaUser.call("GET", "/wenda/problems/" + post.getProblemId() + "/solutions").getJSONArray("solutions").length());

		send(f, "先做真题");
		QaUser.await(() -> f.solutions.size() == 1);
		// Tapping one's own answer opens a menu. "编辑答案" loads its text into the input and turns
		// the cancel label into "退出编辑".
		row(f, 1).itemView.performClick();
		choose("编辑答案");
		assertEquals("先做真题", f.et_input.getText().toString());
		assertEquals("退出编辑", f.tv_cancel.getText().toString());
		// While editing, a send replaces the content of the same answer instead of adding a new
		// one.
		send(f, "先做真题再复盘");
		QaUser.await(() -> "先做真题再复盘".equals(f.solutions.get(0).getContent()));
		String sid = f.solutions.get(0).getSolutionId();
		assertEquals("先做真题再复盘", QaUser.call("GET", "/wenda/group", "solution_id", sid).getJSONObject("solution").getString("content"));
		assertTrue(QaUser.shows(f.getView(), "先做真题再复盘"));

		// Deleting goes through the menu, then a confirmation, and leaves a total of "0".
		row(f, 1).itemView.performClick();
		choose("删除答案");
		choose("确定");
		QaUser.await(() -> f.solutions.isEmpty());
		assertEquals("0", f.problem.getSolutionsTotal());
		assertEquals(0, QaUser.call("GET", "/wenda/problems/" + post.getProblemId() + "/solutions").getJSONArray("solutions").length());
	}

	@Test
	public void anOwnAnswerDeletedFromAPartlyLoadedListCountsOneLessOfAll() throws Exception {
		String asker = QaUser.device();
		Question post = postBy(asker);
		QaUser.signIn(QaUser.device());
		for (int i = 0; i < 10; i++) {
			QaUser.call("POST", "/wenda/problems/" + post.getProblemId() + "/solutions", "content", "第" + i + "条");
		}
		QaUser.signIn(asker);
		QaUser.call("POST", "/wenda/problems/" + post.getProblemId() + "/solutions", "content", "先做真题");
		AnswerExperienceFragment f = open(post);
		assertEquals(10, f.solutions.size());
		assertEquals("11", f.problem.getSolutionsTotal());
		row(f, 1).itemView.performClick();
		choose("删除答案");
		choose("确定");
		QaUser.await(() -> f.solutions.size() == 9);
		// The total drops from the server's 11 to 10, not to the 9 rows still loaded.
		assertEquals("10", f.problem.getSolutionsTotal());
	}
}
