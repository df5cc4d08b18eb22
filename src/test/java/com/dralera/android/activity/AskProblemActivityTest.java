/*
 * Tests the screen for asking a question on an item. A question asked from the item's question
 * list returns to that list and is stored with the intent's subject tag. A cropped part of the
 * page is uploaded as the question's picture and can be fetched back. Blank text is refused
 * without storing anything, and an unknown item id brings up the gone-question notice. In both of
 * those cases the screen stays open. The intent helper carries the item id and the subject tag
 * "yuwen"; send types the text and taps send.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.dralera.android.QaUser;
import com.dralera.android.model.Comment;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskProblemActivityTest {

	private static AskProblemActivity open(Intent it) {
		return Robolectric.buildActivity(AskProblemActivity.class, it).setup().get();
	}

	private static Intent intent(String qid) {
		return new Intent(RuntimeEnvironment.getApplication(), AskProblemActivity.class).putExtra("questionId", qid)
				.putExtra("kemutag", "yuwen");
	}

	private static void send(AskProblemActivity p, String text) {
		((EditText) p.findViewById(R.id.sendedit)).setText(text);
		p.findViewById(R.id.sendbutton).performClick();
	}

	@Test
	public void askedQuestionGoesBackToTheItemsList() throws Exception {
		QaUser.signIn(QaUser.device());
		AskQuestionActivity ask = AskQuestionActivityTest.open("30201");
		QaUser.await(() -> QaUser.shows(ask, "这道题竟然没人需要提问"));
		// The ask button starts this screen for a result. Its intent is reused below, so the
		// extras come from the list screen rather than from the helper.
		ask.findViewById(R.id.ask_btn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(ask).getNextStartedActivityForResult();
		AskProblemActivity p = open(started.intent);
		send(p, "为什么这样断句");
		QaUser.await(p::isFinishing);
		// The screen must finish with result code 4097. Feeding that code and intent back to the
		// list screen stands in for the return, after which the list has to show the new question.
		assertEquals(4097, shadowOf(p).getResultCode());
		shadowOf(ask).receiveResult(started.intent, 4097, shadowOf(p).getResultIntent());
		QaUser.await(() -> QaUser.shows(ask, "为什么这样断句"));
		JSONObject stored = QaUser.call("GET", "/wenda/questions/30201/problems").getJSONArray("problems").getJSONObject(0);
		assertEquals("为什么这样断句", stored.getString("content"));
		// The stored subject must match the kemutag extra the list screen passed on.
		assertEquals("yuwen", stored.getString("kemu"));
	}

	@Test
	public void croppedPartOfThePageIsUploadedWithTheQuestion() throws Exception {
		QaUser.signIn(QaUser.device());
		AskProblemActivity p = open(intent("30202"));
		// The picture button opens a crop frame here; no camera result is fed in.
		p.findViewById(R.id.takeapicture).performClick();
		// the crop frame's title bar is a window of its own
		View ok = null;
		// The loop keeps the last root view holding the crop confirm button. If none has it, ok
		// stays null and the click below throws.
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View v = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.cut_Ok);
			ok = v != null ? v : ok;
		}
		ok.performClick();
		// Confirming the crop must mark it done before the question is sent.
		assertTrue(p.cutDone);
		send(p, "这半句看不懂");
		QaUser.await(p::isFinishing);
		Comment posted = (Comment) shadowOf(p).getResultIntent().getSerializableExtra("AskAndAnswer");
		assertEquals("这半句看不懂", posted.getContent());
		assertTrue(posted.getImgUrl(), posted.getImgUrl().startsWith("http://pic.images.example/wenda/"));
		// Opening the returned URL and reading a non-empty body shows the uploaded picture can be
		// fetched.
		try (InputStream in = new URL(posted.getImgUrl()).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	@Test
	public void emptyTextIsRefusedAndAGoneItemIsReported() throws Exception {
		QaUser.signIn(QaUser.device());
		AskProblemActivity p = open(intent("30301"));
		send(p, "   ");
		QaUser.await(() -> QaUser.shows(p, "你什么也没有发送"));
		assertFalse(p.isFinishing());
		assertEquals(0, QaUser.call("GET", "/wenda/questions/30301/problems").getJSONArray("problems").length());

		// No question has been posted on this item id, and sending on it must show the
		// gone-question notice without finishing.
		AskProblemActivity gone = open(intent("999999"));
		send(gone, "问一个不存在的题");
		QaUser.await(() -> QaUser.shows(gone, "此问题不存在,可能已经被删除"));
		assertFalse(gone.isFinishing());
	}
}
