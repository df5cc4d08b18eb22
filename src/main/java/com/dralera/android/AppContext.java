package com.dralera.android;

import android.content.Context;

import com.dralera.android.sys.BaseConfig;

/**
 * The application Context and the product config, set once at start by DraleraApp.
 */
public final class AppContext {

	public static BaseConfig config;
	public static boolean initialized = false;
	private static Context context;

	public static void init(Context appContext, BaseConfig appConfig) {
		context = appContext;
		config = appConfig;
	}

	public static Context getAppContext() {
		return context;
	}

	public static Context getContext() {
		return context;
	}
}
