/*
 * Drives the feedback screen end to end: a signed-in user types a contact and a message, sends it,
 * and the test reads the stored conversation and user info back through the feedback library's
 * agent. It then adds a developer reply to that conversation and builds a fresh screen, which must
 * show the reply and restore the contact.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dralera.android.QaUser;
import com.dralera.lib.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void feedbackIsSentAndListedWithTheContactAndADeveloperReplyFollows() {
		Application app = RuntimeEnvironment.getApplication();
		String code = QaUser.signIn(QaUser.device());
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) a.findViewById(R.id.xueba_contact)).setText("QQ 12345");
		EditText message = (EditText) a.findViewById(R.id.et_sendmessage);
		// A message of only spaces is sent first, and the later count of exactly one reply shows
		// that this blank send added nothing.
		message.setText("   ");
		a.findViewById(R.id.btn_sendmessage).performClick();
		message.setText("第三题答案印错了");
		a.findViewById(R.id.btn_sendmessage).performClick();
		// Idling the main looper runs the posted work, so the list holds the sent message before
		// it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(QaUser.shows(a, "第三题答案印错了"));
		assertEquals("", message.getText().toString());

		FeedbackAgent agent = new FeedbackAgent(app);
		assertEquals(1, agent.getDefaultConversation().getReplyList().size());
		UserInfo info = agent.getUserInfo();
		assertEquals("QQ 12345", info.getContact().get("plain"));
		// The remark must hold the code that signIn returned, which ties the feedback to the
		// signed-in user.
		assertEquals(code, info.getRemark().get("UserCode"));

		agent.getDefaultConversation().addDevReply("谢谢，已经改正");
		// A new activity is built so the reply added to the stored conversation is read on create,
		// and the contact field must be filled again.
		a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(QaUser.shows(a, "谢谢，已经改正"));
		assertEquals(View.VISIBLE, ((View) QaUser.find(a.getWindow().getDecorView(), "谢谢，已经改正").getParent()).getVisibility());
		assertEquals("QQ 12345", ((EditText) a.findViewById(R.id.xueba_contact)).getText().toString());
	}
}
