package com.dralera.chuzhong;

import android.os.Handler;
import android.os.SystemClock;

import com.dralera.android.storage.Database;
import com.dralera.android.storage.KeyValueCache;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.web.ApiHttpClient;

import java.lang.reflect.Field;
import java.time.Instant;

import stubserver.StubServer;

/**
 * Robolectric creates this in place of DraleraChuzhongApp (same package, "Test" prefix): each test
 * gets a fresh process's static state, and the stub server is up before the app's start-up calls.
 */
public class TestDraleraChuzhongApp extends DraleraChuzhongApp {

	@Override
	public void onCreate() {
		// the host's clock starts at the real date (Robolectric's starts in 1970)
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		StubServer.start(null);
		reset(DraleraApp.class, "appContext");
		reset(Database.class, "database");
		reset(KeyValueCache.class, "store");
		reset(ApiHttpClient.class, "client");
		reset(ApiHttpClient.class, "cookieStore");
		// the crash reporter ends the process on an uncaught exception: in the shared test JVM a
		// background task of an earlier test must not end the whole run
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	/** Robolectric ends each test here: the task thread stops before the database closes, and the next test starts its own. */
	@Override
	public void onTerminate() {
		try {
			Field field = DaemonScheduler.class.getDeclaredField("handler");
			field.setAccessible(true);
			Handler scheduler = (Handler) field.get(null);
			if (scheduler != null) {
				scheduler.getLooper().quit();
				scheduler.getLooper().getThread().join(2000);
			}
			field.set(null, null);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		super.onTerminate();
	}

	private static void reset(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
