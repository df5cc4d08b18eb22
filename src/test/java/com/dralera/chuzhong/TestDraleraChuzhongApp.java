package com.dralera.chuzhong;

import android.os.SystemClock;

import com.dralera.android.storage.Database;
import com.dralera.android.storage.KeyValueCache;
import com.dralera.android.sys.DraleraApp;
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
		super.onCreate();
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
