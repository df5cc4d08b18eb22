/*
 * Binds accounts on ZhangHaoBindActivity against a live server after a QaUser sign-in. The phone
 * test opens BindPhoneActivity for a result and obtains the texted code. It shows that a wrong
 * code keeps the screen open with no phone bound, while the right code finishes it. The result is
 * then forwarded to the account screen, and the server's account info must list the phone. The
 * second test binds QQ and Weibo and checks both against the server, then shows that Weixin stays
 * unbound without its app.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.widget.EditText;

import com.dralera.android.QaUser;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import static com.dralera.android.activity.PersonCentreActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhangHaoBindActivityTest {

	@Test
	public void phoneIsBoundWithTheTextedCodeAndAWrongCodeIsRefused() throws Exception {
		QaUser.signIn(QaUser.device());
		// The suffix is 10000000 plus a value from 0 to 89999998, giving an eight-digit part and
		// so an 11-digit number starting 139. A fresh number each run avoids one that is already
		// bound.
		String phone = "139" + (10000000 + new Random().nextInt(89999999));
		ZhangHaoBindActivity accounts = Robolectric.buildActivity(ZhangHaoBindActivity.class).setup().get();
		accounts.findViewById(R.id.bind_phone_tv).performClick();
		Intent request = shadowOf(accounts).getNextStartedActivityForResult().intent;
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, request).setup().get();
		((EditText) bind.findViewById(R.id.phone_no)).setText(phone);
		// The helper presses send on the bind screen and returns the six-digit code texted for
		// this phone.
		String code = BindPhoneActivityTest.textedCode(bind, R.id.send, phone);

		// Adding one modulo 1000000 and zero-padding always yields a different six-digit code. For
		// example, "012345" becomes "012346" and "999999" becomes "000000".
		String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
		((EditText) bind.findViewById(R.id.input_vaild_code)).setText(wrong);
		bind.findViewById(R.id.vaild_code).performClick();
		QaUser.await(() -> QaUser.shows(bind, "验证码错误"));
		assertFalse(bind.isFinishing());
		// A refused code stores no phone binding locally.
		assertNull(AccountBindHelper.getBindValue("bindPhone"));

		((EditText) bind.findViewById(R.id.input_vaild_code)).setText(code);
		bind.findViewById(R.id.vaild_code).performClick();
		QaUser.await(bind::isFinishing);
		// After a successful phone bind, the stored oauth_type reads 4.
		assertEquals(4, Database.getHashInt("oauth_type"));
		// The bind screen's own result code and intent are forwarded unchanged, so the account
		// screen reacts as it would to the real result.
		shadowOf(accounts).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertEquals("已绑", text(accounts, R.id.bind_phone_tv));
		assertEquals(phone, QaUser.call("GET", "/users/info").getJSONObject("accounts").getString("PHONE"));
	}

	@Test
	public void qqAndWeiboAreBoundThroughTheirSignInsAndWeixinWithoutItsAppIsNot() throws Exception {
		QaUser.signIn(QaUser.device());
		ZhangHaoBindActivity accounts = Robolectric.buildActivity(ZhangHaoBindActivity.class).setup().get();
		// Each row is clicked, then the test waits until it reads bound before moving on to the
		// next.
		for (int row : new int[] { R.id.bind_qq_tv, R.id.bind_sina_tv }) {
			accounts.findViewById(row).performClick();
			QaUser.await(() -> "已绑".equals(text(accounts, row)));
		}
		JSONObject onServer = QaUser.call("GET", "/users/info").getJSONObject("accounts");
		// The values stored locally for QQ and Weibo must equal the ids the server lists under QQ
		// and SINA.
		assertEquals(AccountBindHelper.getBindValue("bindQQ"), onServer.getString("QQ"));
		assertEquals(AccountBindHelper.getBindValue("bindWeibo"), onServer.getString("SINA"));
		accounts.findViewById(R.id.bind_weixin_tv).performClick();
		// The test environment has no Weixin app, so the click shows the not-installed message and
		// the row stays unbound.
		QaUser.await(() -> QaUser.shows(accounts, "还没有安装微信哦"));
		assertEquals("未绑定", text(accounts, R.id.bind_weixin_tv));
	}
}
