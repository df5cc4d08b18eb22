/*
 * Tests SplashActivity's start-up choices, which depend on Database hash keys. guide_show holds
 * the version whose guide was shown, SHORTCUT_INSTALLED holds the shortcut prompt's state, and
 * is_authenticated chooses between login and the main screen. A launch is built with Robolectric,
 * and after two seconds of main-looper time the started activity is read. Other tests cover the
 * recommended-apps download, the prompt's answers, and two channels that get no prompt.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralera.android.PackageUtils;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ShortcutUtil;
import com.dralera.android.view.dialog.ConfirmDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Advancing the looper two seconds lets the delayed start fire; the result is the started
	 * class name, or null when nothing started.
	 */
	private String launchAndWait() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Changes the channel value in the application meta-data that the next launch sees.
	 */
	private void setChannel(String channel) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
	}

	@Test
	public void firstLaunchOfAVersionOpensTheGuideOnce() {
		// 3 is the value a refused prompt stores (see shortcutPromptRecordsTheAnswer), so no
		// prompt holds up this launch.
		Database.putHash("SHORTCUT_INSTALLED", "3");
		assertEquals(GuidePageActivity.class.getName(), launchAndWait());
		// guide_show now holds this version code, so the next launch skips the guide and, without
		// a sign-in, goes to login.
		assertEquals(PackageUtils.getVersionCode(app), Database.getHashInt("guide_show"));
		assertEquals(LoginActivity.class.getName(), launchAndWait());
	}

	@Test
	public void signedInUserGoesToTheMainScreen() {
		Database.putHash("SHORTCUT_INSTALLED", "5");
		Database.putHash("guide_show", String.valueOf(PackageUtils.getVersionCode(app)));
		// The start-up status check writes is_authenticated as well, so the test waits for that
		// write before setting 1; otherwise its value could be overwritten.
		awaitStartupStatusCheck();
		Database.putHash("is_authenticated", "1");
		assertEquals(SlidingActivity.class.getName(), launchAndWait());
	}

	@Test
	public void recommendedAppsAreCachedFromTheServer() throws Exception {
		Database.putHash("SHORTCUT_INSTALLED", "3");
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Polls up to 200 times at 25 ms, about five seconds, running the looper each round, until
		// the server's answer is cached.
		for (int i = 0; i < 200 && Database.getHash("recommend_apps_key") == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(new JSONObject(Database.getHash("recommend_apps_key")).getJSONArray("apps").length() > 0);
	}

	@Test
	public void shortcutPromptRecordsTheAnswer() {
		Database.putHash("guide_show", String.valueOf(PackageUtils.getVersionCode(app)));
		Robolectric.buildActivity(SplashActivity.class).setup();
		// With SHORTCUT_INSTALLED unset the prompt shows and holds back the next screen until it
		// is answered.
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
		// Accepting stores 5 and broadcasts the shortcut-install intent; login starts only after
		// the looper runs.
		clickButton(dialog, "必须的");
		assertEquals(5, Database.getHashInt("SHORTCUT_INSTALLED"));
		assertTrue(sentShortcut());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Resetting the value to 0 brings the prompt back, and refusing stores 3.
		Database.putHash("SHORTCUT_INSTALLED", "0");
		Robolectric.buildActivity(SplashActivity.class).setup();
		clickButton((ConfirmDialog) ShadowDialog.getLatestDialog(), "不用了");
		assertEquals(3, Database.getHashInt("SHORTCUT_INSTALLED"));
	}

	@Test
	public void acceptedShortcutIsInstalledBeforeThePromptReturns() {
		// At value 1 the shortcut broadcast is already sent during setup and the value moves to 2,
		// while the prompt is still showing.
		Database.putHash("SHORTCUT_INSTALLED", "1");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertTrue(sentShortcut());
		assertEquals(2, Database.getHashInt("SHORTCUT_INSTALLED"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void vendorLaunchersGetNoPrompt() {
		// For each channel no dialog appears, a screen starts within two seconds, and
		// SHORTCUT_INSTALLED stays unwritten.
		for (String channel : new String[] { "xiaomi", "meizu" }) {
			setChannel(channel);
			Robolectric.buildActivity(SplashActivity.class).setup();
			assertNull(ShadowDialog.getLatestDialog());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertNotNull(shadowOf(app).getNextStartedActivity());
			assertNull(Database.getHash("SHORTCUT_INSTALLED"));
		}
	}

	/** The start-up status check answers "guest" for this device and so resets is_authenticated. */
	private static void awaitStartupStatusCheck() {
		// Waits up to 200 times 25 ms; an interrupt becomes an AssertionError so the test fails
		// rather than going on.
		for (int i = 0; i < 200 && Database.getHash("is_authenticated") == null; i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertEquals(0, Database.getHashInt("is_authenticated"));
	}

	/**
	 * True if any broadcast so far in the test carried the shortcut-install action, earlier ones
	 * included.
	 */
	private boolean sentShortcut() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (Intent intent : sent) {
			if (ShortcutUtil.ACTION_INSTALL_SHORTCUT.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clicks the first view whose text contains the label; with no match found.get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private static void clickButton(ConfirmDialog dialog, String text) {
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}
}
