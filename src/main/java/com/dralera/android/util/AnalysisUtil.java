package com.dralera.android.util;

import android.app.Activity;
import android.content.Intent;

import com.dralera.android.activity.WorkOutPlanActivity;

/** Opens the practice analysis (workout plan) for the subject of the question on show. */
public final class AnalysisUtil {

	public static void showAnalysis(Activity activity, String qid, int kemu) {
		activity.startActivity(new Intent(activity, WorkOutPlanActivity.class).putExtra("pageKemu", kemu));
	}
}
