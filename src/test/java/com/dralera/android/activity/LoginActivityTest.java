package com.dralera.android.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dralera.android.PackageUtils;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		assertEquals(5, Database.getHashInt("oauth_type"));
		assertEquals(Database.getHash("device_id"), AccountBindHelper.getBindValue("bindDevice"));
		// the profile of the new user comes from /users/info
		await(() -> Database.getHash("nick") != null);
		assertTrue(Database.getHash("nick").startsWith("同学"));

		// a second start of the app on the same storage: the server knows the session, so splash
		// goes straight past login
		Database.putHash("SHORTCUT_INSTALLED", "3");
		Database.putHash("guide_show", String.valueOf(PackageUtils.getVersionCode(app)));
		app.onCreate();
		Robolectric.buildActivity(SplashActivity.class).setup();
		await(() -> Database.getHash("user_code") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(SlidingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userWithExamSettingsGoesStraightToTheMainScreen() {
		Database.putHash("user_year", "2027");
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_device).performClick();
		assertEquals(SlidingActivity.class.getName(), awaitNextActivity());
	}

	@Test
	public void phoneLoginSignsInWithTheTextedCode() {
		String phone = "138" + (10000000 + new Random().nextInt(89999999));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_phone).performClick();
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, request).setup().get();
		((EditText) bind.findViewById(R.id.phone_no)).setText(phone);
		String code = textedCode(bind, phone);
		((EditText) bind.findViewById(R.id.input_vaild_code)).setText(code);
		bind.findViewById(R.id.vaild_code).performClick();
		await(bind::isFinishing);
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
		await(() -> shows(login, "好遗憾啊,出了一点点错误:缺少参数 openid"));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNotEquals(1, Database.getHashInt("is_authenticated"));
	}

	@Test
	public void socialSignInsWithoutTheirAppsShowTheFailureAndStay() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int id : new int[] { R.id.login_qq, R.id.login_weibo }) {
			login.findViewById(id).performClick();
			await(() -> shows(login, "授权失败了,愧对小主,重试一下呗~"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		login.findViewById(R.id.login_weixin).performClick();
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(has(dialog.getWindow().getDecorView(), "还没有安装微信, 现在去下载吗?"));
		assertTrue(has(dialog.getWindow().getDecorView(), "确定"));
		found.get(0).performClick();
		Intent store = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("market://details?id=com.tencent.mm", store.getDataString());
		assertFalse(login.isFinishing());
		assertNotEquals(1, Database.getHashInt("is_authenticated"));
	}

	private final ArrayList<View> found = new ArrayList<>();

	/** Sends the phone number and reads the code the server texts to it. */
	private static String textedCode(BindPhoneActivity bind, String phone) {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent, true));
		try {
			bind.findViewById(R.id.send).performClick();
			Pattern sms = Pattern.compile("SMS to " + phone + ": (\\d{6})");
			await(() -> sms.matcher(sent.toString()).find());
			Matcher m = sms.matcher(sent.toString());
			m.find();
			return m.group(1);
		} finally {
			System.setOut(out);
		}
	}

	private String awaitNextActivity() {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0].getComponent().getClassName();
	}

	private boolean shows(Activity activity, String text) {
		return has(activity.getWindow().getDecorView(), text);
	}

	private boolean has(View root, String text) {
		found.clear();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	private static void await(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
