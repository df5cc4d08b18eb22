package com.dralera.android.task;

import android.os.Handler;
import android.os.Looper;

import com.dralera.android.exercise.ExerciseDataStore;
import com.dralera.android.exercise.FrequentItemTask;
import com.dralera.android.fragment.LoadCallback;

/**
 * Fetches the question ids of a practice (task type 3: the big questions, flag 4; else the frequent
 * ones, flag 19) until a batch of 5 is cached or a fetch brings none, then tells the callback on the
 * main thread.
 */
public final class TaskLoader {
	private static LoadCallback callback;

	public static void setCallback(LoadCallback loadCallback) {
		callback = loadCallback;
	}

	public static void load(final int pageKemu, final String topic, final int taskType) {
		FrequentItemTask.fetch(pageKemu, topic, taskType == 3 ? 4 : 19, new FrequentItemTask.FetchListener() {
			@Override
			public void onFetched(boolean added) {
				final boolean success = ExerciseDataStore.loadQuestionIds(pageKemu, topic, taskType, 0, 5) != null;
				if (!success && added) {
					load(pageKemu, topic, taskType);
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onLoaded(success);
						}
					}
				});
			}
		});
	}

	private TaskLoader() {
	}
}
