/*
 * Checks the push registration state kept in the "mipush" shared preferences. The accept time and
 * topics must be set at start-up. The signed-in user's code must be added as an alias once
 * PushProxy is registered with UserStatusChecker, and logout must remove it.
 */
package com.dralera.android.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dralera.android.QaUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushProxyTest {

	private final SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("mipush", Context.MODE_PRIVATE);

	private Set<String> set(String key) {
		// A missing key reads as an empty set, so the assertions never meet null.
		return push.getStringSet(key, new HashSet<String>());
	}

	@Test
	public void registrationTakesTheStageAndChannelTopicsAndTheUserAsAlias() {
		// Runs pending main-thread work so the registration values are written before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("08:00-23:59", push.getString("accept_time", null));
		assertTrue(set("topics").contains("chuzhong"));
		assertTrue(set("topics").contains("official"));
		// The stage and channel topics must be present, but not a catch-all "all" topic.
		assertFalse(set("topics").contains("all"));

		String code = QaUser.signIn(QaUser.device());
		UserStatusChecker.register(new PushProxy());
		QaUser.await(() -> set("aliases").contains(code));
		SessionManager.logout();
		// The looper is idled so any work that logout posted to the main thread runs before the
		// alias check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(set("aliases").contains(code));
	}
}
