package com.dralera.android.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs Tasks one after another on a worker thread with its own Looper, so that the HTTP callbacks
 * a task starts come back on that thread.
 */
public final class DaemonScheduler {

	private static Handler handler;

	public static synchronized void start() {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("DaemonScheduler");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
	}

	public static void schedule(Task task) {
		schedule(task, 0);
	}

	/** Runs the task after the given delay in seconds. */
	public static void schedule(final Task task, int delaySeconds) {
		start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				task.run();
			}
		}, delaySeconds * 1000L);
	}
}
