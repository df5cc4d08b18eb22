package com.dralera.chuzhong;

import android.os.Handler;
import android.os.SystemClock;

import com.dralera.android.AppContext;
import com.dralera.android.exercise.FrequentItemTask;
import com.dralera.android.exercise.RequestGuard;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.KeyValueCache;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.web.ApiHttpClient;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.Map;
import java.util.Set;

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
		AppContext.initialized = false;
		// a test's tasks run on a thread of its own, and requests an earlier test left in flight hold no key
		Handler tasks = (Handler) read(DaemonScheduler.class, null, "handler");
		if (tasks != null) {
			tasks.getLooper().quitSafely();
		}
		reset(DaemonScheduler.class, "handler");
		((Set<?>) read(RequestGuard.class, read(FrequentItemTask.class, null, "guard"), "pending")).clear();
		((Map<?, ?>) read(FrequentItemTask.class, null, "waiting")).clear();
		// the crash reporter ends the process on an uncaught exception: in the shared test JVM a
		// background task of an earlier test must not end the whole run
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	private static Object read(Class<?> type, Object owner, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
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
