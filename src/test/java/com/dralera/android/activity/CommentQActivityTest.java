/*
 * End-to-end Robolectric tests of the comment screen for an answer, run against the server through
 * QaUser. A question is posted, another device answers it, and the asker opens the answers screen.
 * The test taps reply on the first answer and replays the intent started by that tap to build
 * CommentQActivity. Results are checked on screen and through stored(), which reads the answer's
 * comments back from the server. The tests cover @-replies, deleting one's own comments, paging
 * with a bottom pull, picture upload, and the message shown once the answer is deleted.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dralera.android.QaUser;
import com.dralera.android.model.Comment;
import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.lib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentQActivityTest {

	/** The comments of the answer on the item's newest question, opened from its answers screen. */
	private static CommentQActivity open(String qid, String question) {
		AnswerQuestionActivity a = AnswerQuestionActivityTest.openFromItem(qid, question);
		QaUser.await(() -> !a.answers.get(0).isEmpty());
		AnswerQuestionActivityTest.row(a, 0).findViewById(R.id.reply).performClick();
		// The shadow only records the started-for-result intent, so a new controller is built from
		// it to get a running comment screen.
		return Robolectric.buildActivity(CommentQActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
	}

	private static JSONArray stored(String sid) {
		try {
			// Any network or JSON failure becomes an AssertionError, so the await conditions can
			// call this without handling checked exceptions.
			return QaUser.call("GET", "/wenda/solutions/" + sid + "/comments").getJSONArray("comments");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void replyGoesToTheChosenUserAndOwnCommentsAreDeleted() throws Exception {
		String asker = QaUser.device();
		QaUser.signIn(asker);
		String pid = QaUser.post("40101", "这个语法点");
		String helper = QaUser.signIn(QaUser.device());
		String sid = QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "是虚拟语气")
				.getJSONObject("solution").getString("solution_id");
		QaUser.call("POST", "/wenda/solutions/" + sid + "/comments", "content", "有问题再问我");
		// Switching back to the asker before opening makes the later comments the asker's, which
		// the usercode check below relies on.
		String me = QaUser.signIn(asker);
		CommentQActivity c = open("40101", "这个语法点");
		QaUser.await(() -> QaUser.shows(c, "有问题再问我"));
		EditText edit = (EditText) c.findViewById(R.id.sendedit);

		AnswerQuestionActivityTest.row(c, 0).findViewById(R.id.reply).performClick();
		String prefix = edit.getText().toString();
		// Only the shape is checked: an @ mention followed by two spaces.
		assertTrue(prefix, prefix.startsWith("@") && prefix.endsWith("  "));
		edit.append("谢谢");
		c.findViewById(R.id.sendbutton).performClick();
		QaUser.await(() -> stored(sid).length() == 2);
		// Index 0 is the reply just sent, so the server returns comments newest first.
		JSONObject reply = stored(sid).getJSONObject(0);
		assertEquals("谢谢", reply.getString("content"));
		assertEquals(helper, reply.getString("at_usercode"));
		assertEquals("有问题再问我", reply.getString("at_content"));
		// The row is then expected to show the quoted comment followed by a dash.
		QaUser.await(() -> QaUser.shows(c, "有问题再问我-"));

		// changing the @ prefix drops the reply
		AnswerQuestionActivityTest.row(c, 1).findViewById(R.id.reply).performClick();
		edit.setText("好的");
		// Editing away the @ prefix clears the whole field, so the next send carries no
		// at_usercode.
		assertEquals("", edit.getText().toString());
		AnswerQuestionActivityTest.send(c, "明白了");
		QaUser.await(() -> stored(sid).length() == 3);
		assertFalse(stored(sid).getJSONObject(0).has("at_usercode"));
		assertEquals(me, stored(sid).getJSONObject(0).getString("usercode"));

		// Row 2 is the helper's comment, and a long click there brings no confirm dialog. Row 0,
		// the asker's newest, asks to confirm, and deleting it takes the stored count from three
		// back to two.
		AnswerQuestionActivityTest.row(c, 2).performLongClick();
		assertNull(QaUser.confirm());
		AnswerQuestionActivityTest.row(c, 0).performLongClick();
		QaUser.choose("确定");
		QaUser.await(() -> stored(sid).length() == 2);
		QaUser.await(() -> !QaUser.shows(c, "明白了"));
	}

	@Test
	public void aPullAtTheBottomLoadsTheNextPageOfComments() throws Exception {
		QaUser.signIn(QaUser.device());
		String pid = QaUser.post("40401", "分页");
		String sid = QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "一个回答")
				.getJSONObject("solution").getString("solution_id");
		// Twelve comments against a first page of ten leaves two for the bottom pull.
		for (int i = 0; i < 12; i++)
			QaUser.call("POST", "/wenda/solutions/" + sid + "/comments", "content", "评论" + i);
		CommentQActivity c = open("40401", "分页");
		QaUser.await(() -> QaUser.shows(c, "评论11"));
		assertEquals(10, CommentQActivity.commentList.size());
		// commentList is static on CommentQActivity, and the listener is driven directly with
		// BOTTOM instead of a drag gesture.
		new CommentRefreshListener(c).onRefresh(PullToRefreshBase.RefreshMode.BOTTOM);
		QaUser.await(() -> CommentQActivity.commentList.size() >= 12);
		// Twelve distinct contents show that the pull added the two remaining comments.
		Set<String> contents = new HashSet<>();
		for (Comment comment : CommentQActivity.commentList)
			contents.add(comment.getContent());
		assertEquals(12, contents.size());
	}

	@Test
	public void pictureCommentIsUploadedAndGoneAnswersAreReported() throws Exception {
		QaUser.signIn(QaUser.device());
		String pid = QaUser.post("40102", "完形填空");
		String sid = QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "选C")
				.getJSONObject("solution").getString("solution_id");
		CommentQActivity c = open("40102", "完形填空");
		QaUser.await(() -> QaUser.shows(c, "还没有人评论"));

		c.findViewById(R.id.takeapicture).performClick();
		QaUser.choose("相册");
		ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
		// The gallery pick is answered with a local file URI, and the stored comment must then
		// have an uploaded image URL.
		shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(AnswerQuestionActivityTest.picture())));
		QaUser.await(() -> stored(sid).length() == 1);
		assertTrue(stored(sid).getJSONObject(0).getString("img_url").startsWith("http://pic.images.example/wenda/"));

		// Once the answer is deleted on the server, both a send and a fresh read of the comments
		// must show the missing-answer message.
		QaUser.call("DELETE", "/wenda/solutions/" + sid);
		AnswerQuestionActivityTest.send(c, "还在吗");
		// target gone: 1005
		QaUser.await(() -> QaUser.shows(c, "此回答不存在,可能已经被删除"));
		// item gone: 1001, when the comments are read again
		CommentQActivity again = Robolectric.buildActivity(CommentQActivity.class, c.getIntent()).setup().get();
		QaUser.await(() -> QaUser.shows(again, "此回答不存在,可能已经被删除"));
	}
}
