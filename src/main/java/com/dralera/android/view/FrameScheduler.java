package com.dralera.android.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an animation step on the main thread one frame (16 ms) later.
 */
final class FrameScheduler {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	static void schedule(Runnable step) {
		HANDLER.postDelayed(step, 16);
	}
}
