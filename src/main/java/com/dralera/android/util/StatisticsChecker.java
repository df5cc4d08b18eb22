package com.dralera.android.util;

import android.content.Context;

/** Whether exercise pages count the correct rate ("start_statistics" preferences). */
public final class StatisticsChecker {

	public static boolean isEnabled(Context context) {
		return context.getSharedPreferences("start_statistics", Context.MODE_PRIVATE).getBoolean("show_statistics", true);
	}

	/** After a practice batch with answers counted, the workout plan shows the correct rate. */
	public static boolean needsWorkoutPlan(Context context) {
		return isEnabled(context) && PreferencesUtil.getPreferences(context, "start_statistics").getInt("total_of_correct_rate", 0) > 0;
	}
}
