/*
 * Runs WeChat sign-in through LoginActivity: a WeChat package signed as the SDK expects is
 * installed, the SDK's own channel delivers a SendAuth answer to WXEntryActivity, a refused answer
 * shows the failure message, and an accepted code signs the user in and moves on to
 * GradeSettingActivity.
 */
package com.telvivia.tifenapp.wxapi;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.dralera.android.QaUser;
import com.dralera.android.activity.GradeSettingActivity;
import com.dralera.android.activity.LoginActivity;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** WeChat on the device, signed with the certificate the SDK checks (read from the SDK itself). */
	private void installWeChat() throws Exception {
		try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
			// ISO-8859-1 maps every byte to one char, so hex text stored in the SDK class survives
			// the conversion; the first such run, prefix included, becomes the certificate.
			Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
			assertTrue(cert.find());
			PackageInfo weChat = new PackageInfo();
			weChat.packageName = "com.tencent.mm";
			// Signature(String) reads the text as hex, so the package carries those bytes as its
			// signature.
			weChat.signatures = new Signature[] { new Signature(cert.group()) };
			shadowOf(app.getPackageManager()).installPackage(weChat);
		}
	}

	/** WeChat's answer to the sign-in request, sent to this app's entry activity the way the SDK sends it. */
	private Intent weChatAnswers(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		resp.state = "login";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = bundle;
		MMessageActV2.send(app, args);
		// MMessageActV2.send starts the entry activity; its intent is popped here so the test can
		// hand it to Robolectric.
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
		return sent;
	}

	@Test
	public void weChatAuthCodeSignsTheUserIn() throws Exception {
		installWeChat();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_weixin).performClick();
		assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// -2 is the SDK's user-cancel code: the entry activity finishes and the login screen shows
		// the failure message.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(-2, null)).setup().get();
		assertTrue(entry.isFinishing());
		QaUser.await(() -> QaUser.shows(login, "授权失败了,愧对小主,重试一下呗~"));

		login.findViewById(R.id.login_weixin).performClick();
		// Discards the WeChat launch intent of the second attempt.
		shadowOf(app).getNextStartedActivity();
		// 0 is success; the test then waits for the stored authentication flag and for the login
		// screen to finish before checking the next screen and the stored oauth_type.
		entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(0, "wx-" + QaUser.device())).setup().get();
		assertTrue(entry.isFinishing());
		QaUser.await(() -> Database.getHashInt("is_authenticated") == 1);
		QaUser.await(() -> login.isFinishing());
		assertEquals(GradeSettingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("6", Database.getHash("oauth_type"));
	}
}
