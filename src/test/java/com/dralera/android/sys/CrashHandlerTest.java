/*
 * Checks the crash path. Once CrashHandler is installed over an existing default handler, an
 * uncaught exception must start a mail composer holding the stack trace and pass on to the
 * previous handler. The process must then be killed and exit with status 10.
 */
package com.dralera.android.sys;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	@SuppressWarnings("removal")
	public void crashOpensTheMailComposerWithTheTraceBeforeTheProcessEnds() {
		Application app = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Intent> mailWhenPreviousRan = new ArrayList<>();
		// The handler set first records which activity had been started when it was called,
		// showing that the composer opens before control passes on.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> mailWhenPreviousRan.add(shadowOf(app).peekNextStartedActivity()));
		CrashHandler.getInstance().install(app);
		// System.exit would end the test run: it is refused here and shows up as the SecurityException.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			// The handler is called directly rather than through a throwing thread, so the
			// SecurityException from the refused exit comes back here.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			// Both global settings are restored in finally, so later tests keep a normal exit and
			// their own handler.
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals("exit 10", exit);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNotNull(mailWhenPreviousRan.get(0));
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@feedback.example", mail.getDataString());
		// The mail body must contain the exception's class and message as the trace prints them.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("java.lang.IllegalStateException: boom"));
	}
}
