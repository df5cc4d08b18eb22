package com.dralera.android.exercise;

import org.json.JSONArray;

/**
 * The question ids of a module's practice, in batches, read from the frequent-question rows that
 * FrequentItemTask keeps (task type 3 takes the big questions, the others the frequent ones).
 */
public final class ExerciseDataStore {

	public interface Callback {
		void onIds(JSONArray ids);
	}

	static int flag(int taskType) {
		return taskType == 3 ? 4 : 19;
	}

	/** The next batch of unused ids, or null while fewer than that are cached (a fetch is then started). */
	public static JSONArray loadQuestionIds(int kemu, String module, int taskType, int subtype, int count) {
		JSONArray ids = new JSONArray();
		for (int i = 0; i < count; i++) {
			String qid = FrequentItemTask.peekItem(kemu, module, flag(taskType), i);
			if (qid == null) {
				return null;
			}
			ids.put(qid);
		}
		return ids;
	}

	/** Marks the current batch as used, so that the next load gives the batch after it. */
	public static void refreshQuestionIds(int kemu, String module, int taskType, int subtype, int count) {
		for (int i = 0; i < count; i++) {
			FrequentItemTask.skipItem(kemu, module, flag(taskType));
		}
	}

	/** Hands the next batch on (null while it is not cached yet) and marks it used. */
	public static void fetchNextQuestionIds(int kemu, String module, int taskType, int subtype, int count, Callback callback) {
		JSONArray ids = loadQuestionIds(kemu, module, taskType, subtype, count);
		if (ids != null) {
			refreshQuestionIds(kemu, module, taskType, subtype, count);
		}
		callback.onIds(ids);
	}

	/** The batches live in the frequent-question rows, so nothing is held here to drop. */
	public static void clear() {
	}

	private ExerciseDataStore() {
	}
}
