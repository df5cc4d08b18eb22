/*
 * Exercises each sign-in route of the login screen against the server through QaUser and Database:
 * guest device login, phone with a texted code, QQ, a refused login, and Weixin without its app.
 * After a successful login, the screen opened next depends on whether an exam year is stored: the
 * exam settings when none is, the main screen when one is. awaitNextActivity polls until some
 * activity has been started, because the login reply arrives asynchronously.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dralera.android.PackageUtils;
import com.dralera.android.QaUser;
import com.dralera.android.proxy.UserStatusChecker;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void guestLoginSignsInOnTheServerAndOpensTheExamSettingsFirst() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_device).performClick();
		assertEquals(GradeSettingActivity.class.getName(), awaitNextActivity());
		assertTrue(login.isFinishing());
		assertEquals(1, Database.getHashInt("is_authenticated"));
		// Guest login is expected to store type 5, and the bound device value must equal the
		// stored device id.
		assertEquals(5, Database.getHashInt("oauth_type"));
		assertEquals(Database.getHash("device_id"), AccountBindHelper.getBindValue("bindDevice"));
		// the profile of the new user comes from /users/info
		QaUser.await(() -> Database.getHash("nick") != null);
		assertTrue(Database.getHash("nick").startsWith("同学"));

		// a second start: its status check finds the session on the server, so splash goes
		// straight past login
		Database.putHash("SHORTCUT_INSTALLED", "3");
		Database.putHash("guide_show", String.valueOf(PackageUtils.getVersionCode(app)));
		UserStatusChecker.register(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		QaUser.await(() -> Database.getHash("user_code") != null);
		// Two seconds of looper time let the splash screen's delayed start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(SlidingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userWithExamSettingsGoesStraightToTheMainScreen() {
		// With a stored exam year, the same guest login goes to SlidingActivity instead of
		// GradeSettingActivity.
		Database.putHash("user_year", "2027");
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_device).performClick();
		assertEquals(SlidingActivity.class.getName(), awaitNextActivity());
	}

	@Test
	public void phoneLoginSignsInWithTheTextedCode() {
		// nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
		// the number always has 11 digits starting with 138, a new one on each run.
		String phone = "138" + (10000000 + new Random().nextInt(89999999));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_phone).performClick();
		// Login starts the bind screen for a result; that result is handed back by hand further
		// down, because the two activities are built separately.
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, request).setup().get();
		((EditText) bind.findViewById(R.id.phone_no)).setText(phone);
		String code = BindPhoneActivityTest.textedCode(bind, R.id.send, phone);
		((EditText) bind.findViewById(R.id.input_vaild_code)).setText(code);
		bind.findViewById(R.id.vaild_code).performClick();
		// Verifying the code is asynchronous, so the test waits until the bind screen finishes
		// before reading its result.
		QaUser.await(bind::isFinishing);
		shadowOf(login).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertEquals(GradeSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, Database.getHashInt("is_authenticated"));
		assertEquals(4, Database.getHashInt("oauth_type"));
		assertEquals(phone, AccountBindHelper.getBindValue("bindPhone"));
	}

	@Test
	public void refusedLoginShowsTheServersReasonAndStaysOnLogin() {
		// the server refuses an empty device id with status 400 and a reason
		Database.putHash("device_id", "");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_device).performClick();
		// The shown text is a fixed prefix followed by the reason the server returned.
		QaUser.await(() -> QaUser.shows(login, "好遗憾啊,出了一点点错误:缺少参数 openid"));
		assertFalse(login.isFinishing());
		// A refused login must start no activity and must not set the authenticated flag.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNotEquals(1, Database.getHashInt("is_authenticated"));
	}

	@Test
	public void qqSignInReachesTheExamSettingsWithTheUsersStatus() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		assertEquals(GradeSettingActivity.class.getName(), awaitNextActivity());
		assertEquals(1, Database.getHashInt("oauth_type"));
		// the user code and the upload token come in the same session, not at the next start
		QaUser.await(() -> Database.getHash("user_code") != null);
		// The stored user code must match what /users/status returns for the same session.
		assertEquals(QaUser.call("GET", "/users/status").getString("code"), Database.getHash("user_code"));
		assertFalse(Database.getHash("upload_token_key").isEmpty());
	}

	@Test
	public void weixinSignInWithoutItsAppOffersTheDownloadAndStays() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_weixin).performClick();
		// Without Weixin installed, a confirm dialog appears; confirming starts a chooser that
		// wraps a store intent.
		assertTrue(QaUser.shows(QaUser.confirm().getWindow().getDecorView(), "还没有安装微信, 现在去下载吗?"));
		QaUser.choose("确定");
		// EXTRA_INTENT holds the intent wrapped inside the chooser.
		Intent store = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("market://details?id=com.tencent.mm", store.getDataString());
		assertFalse(login.isFinishing());
		assertNotEquals(1, Database.getHashInt("is_authenticated"));
	}

	private String awaitNextActivity() {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it found; once it is set, the
		// short-circuit skips further reads, which would otherwise consume later intents.
		QaUser.await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0].getComponent().getClassName();
	}
}
