/*
 * Wraps android.util.Log. The level methods write a message under the Dralera tag, or a given tag,
 * and String.valueOf turns a null message into "null". The marker methods log, at verbose level,
 * their label plus the class, method and line of the code that called them.
 */
package com.dralera.android.util;

import android.util.Log;

/**
 * The app's log: messages go to android.util.Log under one tag; the marker calls (trace, flush,
 * ...) log the name of the method that made them.
 */
public final class Logger {
	private static final String TAG = "Dralera";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void verbose(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		debug(msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void trace() {
		mark("trace");
	}

	public static void logMethod() {
		mark("method");
	}

	public static void logCropResult() {
		mark("crop result");
	}

	public static void logStop() {
		mark("stop");
	}

	public static void flush() {
		mark("flush");
	}

	public static void clear() {
		mark("clear");
	}

	private static void mark(String what) {
		// Frame 0 is mark, frame 1 the public marker such as trace, and frame 2 its caller.
		// Calling mark from anywhere else would shift this index.
		StackTraceElement e = new Throwable().getStackTrace()[2];
		Log.v(TAG, what + " at " + e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber());
	}
}
