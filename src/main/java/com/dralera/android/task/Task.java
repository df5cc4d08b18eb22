package com.dralera.android.task;

/**
 * A background job that DaemonScheduler runs on its worker thread.
 */
public interface Task {
	void run();
}
