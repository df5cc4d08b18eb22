/*
 * Tests the phone-binding screen's checks and timing. The send button is clickable only for a
 * valid eleven-digit mobile number, and the verify button only for a six-digit code; tapping
 * either too early shows a notice. After a code is sent, the resend button stays locked while its
 * label counts down for about a minute. Back goes from the code stage to the number stage before
 * it finishes the screen. textedCode takes the code from the SMS line printed to standard output.
 */
package com.dralera.android.activity;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dralera.android.QaUser;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	@Test
	public void onlyACompleteMobileNumberAndASixDigitCodeCanBeSent() {
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		EditText phone = bind.findViewById(R.id.phone_no);
		View send = bind.findViewById(R.id.send);
		// These are ten digits, eleven digits starting with 12, and twelve digits; each must leave
		// send unclickable.
		for (String wrong : new String[] { "1381234567", "12812345678", "138123456789" }) {
			phone.setText(wrong);
			assertFalse(wrong, send.isClickable());
		}
		phone.setText("1381234567");
		// performClick still runs the handler of an unclickable view, so the screen's own check
		// must show the missing-number notice and keep the code layout hidden.
		send.performClick();
		assertTrue(QaUser.shows(bind, "亲,没有发现您的手机号码哟,赶快检查一下吧~"));
		assertFalse(bind.findViewById(R.id.vaild_layout).isShown());
		phone.setText("13812345678");
		assertTrue(send.isClickable());

		EditText code = bind.findViewById(R.id.input_vaild_code);
		View verify = bind.findViewById(R.id.vaild_code);
		// These are five digits, six characters with a letter, and seven digits.
		for (String wrong : new String[] { "12345", "12345a", "1234567" }) {
			code.setText(wrong);
			assertFalse(wrong, verify.isClickable());
		}
		code.setText("12345");
		verify.performClick();
		assertTrue(QaUser.shows(bind, "亲,没有发现您的短信验证码哟,赶快检查一下吧~"));
		code.setText("123456");
		assertTrue(verify.isClickable());
	}

	@Test
	public void resendIsLockedForAMinuteAndBackReturnsToTheNumber() {
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.phone_no)).setText("13712345678");
		textedCode(bind, R.id.send, "13712345678");
		QaUser.await(bind.findViewById(R.id.vaild_layout)::isShown);
		Button resend = bind.findViewById(R.id.btnresend);
		assertFalse(resend.isClickable());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// After 30 s the label may show 29 or 30 seconds left, and both are accepted.
		assertTrue(resend.getText().toString(), resend.getText().toString().matches("\\((29|30)\\)后重新获取"));
		assertFalse(resend.isClickable());
		// Another 31 s makes 61 in all, past the countdown, so the button unlocks and reads its
		// plain resend text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("重新获取", resend.getText().toString());
		assertTrue(resend.isClickable());

		// A resend texts a new code and locks the button again.
		textedCode(bind, R.id.btnresend, "13712345678");
		assertFalse(resend.isClickable());

		// The first back only returns to the number stage; the second finishes the screen.
		bind.goBack();
		assertFalse(bind.isFinishing());
		assertTrue(bind.findViewById(R.id.phoneno_layout).isShown());
		bind.goBack();
		assertTrue(bind.isFinishing());
	}

	/** Taps the button that asks for a code and reads the code the server texts to the phone. */
	static String textedCode(BindPhoneActivity bind, int button, String phone) {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Standard output goes into a buffer until the finally block restores it, even when the
		// wait times out.
		System.setOut(new PrintStream(sent, true));
		try {
			bind.findViewById(button).performClick();
			Pattern sms = Pattern.compile("SMS to " + phone + ": (\\d{6})");
			// The wait matches against the growing buffer. A fresh matcher then finds the same
			// line again to read the six-digit group.
			QaUser.await(() -> sms.matcher(sent.toString()).find());
			Matcher m = sms.matcher(sent.toString());
			assertTrue(m.find());
			return m.group(1);
		} finally {
			System.setOut(out);
		}
	}
}
