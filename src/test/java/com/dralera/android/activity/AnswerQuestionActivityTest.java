/*
 * Tests the answers screen for one question, opened through a click on its row in the item's
 * question list. One test answers with text and with an album picture, then deletes its own text
 * answer. Another toggles favour and checks that a long press offers deletion only to the answer's
 * author. A third sends an answer to a question deleted after the screen opened. Each test signs
 * in new guests, seeds data with direct API calls, and checks both the screen and the API's stored
 * solutions.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.android.model.Comment;
import com.dralera.lib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionActivityTest {

	/** The answers screen of the item's newest question, opened from the item's question list. */
	static AnswerQuestionActivity openFromItem(String qid, String question) {
		// The answers screen is not built from a hand-made intent: the question row's click yields
		// it, so the test also covers what the list passes along.
		AskQuestionActivity ask = AskQuestionActivityTest.open(qid);
		QaUser.await(() -> QaUser.shows(ask, question));
		QaUser.row((ListView) ask.findViewById(android.R.id.list), 0).performClick();
		AnswerQuestionActivity a = Robolectric.buildActivity(AnswerQuestionActivity.class,
				shadowOf(ask).getNextStartedActivityForResult().intent).setup().get();
		QaUser.await(() -> QaUser.shows(a, question));
		return a;
	}

	static View row(Activity a, int i) {
		return QaUser.row((ListView) a.findViewById(android.R.id.list), i);
	}

	static File picture() throws Exception {
		// The nanoTime suffix gives each call its own file name in the cache directory.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-" + System.nanoTime() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 40×30 bitmap compressed at quality 90 makes a small but valid JPEG to hand back as
			// the album pick.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	static void send(Activity a, String text) {
		((EditText) a.findViewById(R.id.sendedit)).setText(text);
		a.findViewById(R.id.sendbutton).performClick();
	}

	@Test
	public void answersWithTextOrPictureAndDeletesOwnAnswer() throws Exception {
		QaUser.signIn(QaUser.device());
		// One guest posts the question and a second guest signs in, so the answers come from a
		// user other than the asker.
		String pid = QaUser.post("30401", "这句怎么翻译");
		QaUser.signIn(QaUser.device());
		AnswerQuestionActivity a = openFromItem("30401", "这句怎么翻译");

		// A blank-only answer must bring up the nothing-sent notice instead of a send.
		send(a, " ");
		QaUser.await(() -> QaUser.shows(a, "你什么也没有发送"));
		send(a, "意思是春天来了");
		// the text shows in the input box at once: the answer is in once the box is cleared (a picture sent before that
		// would carry the same text)
		QaUser.await(() -> a.sendEdit.getText().length() == 0 && QaUser.shows(a, "意思是春天来了"));

		a.findViewById(R.id.takeapicture).performClick();
		QaUser.choose("相册");
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// The album choice is expected to start its picker with request code 101.
		assertEquals(101, pick.requestCode);
		// Returning a file Uri as the picker's OK result makes the screen send the picture as a
		// second answer.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		QaUser.await(() -> a.answers.size() == 2);
		// The picture answer sits at index 0 and the text answer at index 1, which the long click
		// on row 1 below relies on.
		String img = a.answers.get(0).getImgUrl();
		assertTrue(img, img.startsWith("http://pic.images.example/wenda/"));
		row(a, 0).findViewById(R.id.answerimage).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(img, view.getStringExtra("URL"));

		// A long click on one's own text answer brings up the confirm dialog; confirming deletes
		// it, so only the picture answer stays stored.
		row(a, 1).performLongClick();
		QaUser.choose("确定");
		QaUser.await(() -> !QaUser.shows(a, "意思是春天来了"));
		JSONArray stored = QaUser.call("GET", "/wenda/problems/" + pid + "/solutions").getJSONArray("solutions");
		assertEquals(1, stored.length());
		assertEquals(img, stored.getJSONObject(0).getString("img_url"));

		a.goBack();
		// Going back is expected to set result code 4096 and return a Comment whose solution total
		// counts the one answer left.
		assertEquals(4096, shadowOf(a).getResultCode());
		assertEquals("1", ((Comment) shadowOf(a).getResultIntent().getSerializableExtra("qtime")).getSolutionsTotal());
	}

	@Test
	public void favourTogglesAndOnlyTheAuthorMayDelete() throws Exception {
		// The asker's device id is kept so the asker can sign back in; the answer then belongs to
		// another guest.
		String asker = QaUser.device();
		QaUser.signIn(asker);
		String pid = QaUser.post("30402", "求翻译");
		QaUser.signIn(QaUser.device());
		QaUser.call("POST", "/wenda/problems/" + pid + "/solutions", "content", "答案甲");
		QaUser.signIn(asker);
		AnswerQuestionActivity a = openFromItem("30402", "求翻译");
		QaUser.await(() -> QaUser.shows(a, "答案甲"));

		// The first click sets favour to 1 and the second sets it back to 0. Each round checks the
		// model, the row's text, the stored favour count and the vote flag.
		for (String count : new String[] { "1", "0" }) {
			TextView zan = (TextView) row(a, 0).findViewById(R.id.zan);
			zan.performClick();
			QaUser.await(() -> count.equals(a.answers.get(0).getZan()));
			assertEquals(count, ((TextView) row(a, 0).findViewById(R.id.zan)).getText().toString());
			JSONObject s = QaUser.call("GET", "/wenda/problems/" + pid + "/solutions").getJSONArray("solutions").getJSONObject(0);
			assertEquals(count, s.getString("favour"));
			assertEquals(count.equals("1"), s.getBoolean("vote"));
		}

		// The answer was written by another guest, so its long click must bring up no confirm
		// dialog.
		row(a, 0).performLongClick();
		assertNull(QaUser.confirm());

		// The reply button must open the comment screen for this very answer.
		row(a, 0).findViewById(R.id.reply).performClick();
		ShadowActivity.IntentForResult comments = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CommentQActivity.class.getName(), comments.intent.getComponent().getClassName());
		assertEquals(a.answers.get(0).getSolutionId(), ((Comment) comments.intent.getSerializableExtra("AskAndAnswer")).getSolutionId());
	}

	@Test
	public void answeringAGoneQuestionIsReported() throws Exception {
		QaUser.signIn(QaUser.device());
		String pid = QaUser.post("30302", "马上删掉");
		AnswerQuestionActivity a = openFromItem("30302", "马上删掉");
		// The question is deleted through the API while the screen still shows it, so the send
		// that follows targets a question that is gone.
		QaUser.call("DELETE", "/wenda/problems/" + pid);
		send(a, "晚了一步");
		// target gone: 1005
		QaUser.await(() -> QaUser.shows(a, "此问题不存在,可能已经被删除"));
	}
}
