/*
 * Formats one text block of exercise stats for the current subject from
 * ExerciseStats.getBasicStats and the wrong-item count of ItemHistoryProxy.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralera.android.Subjects;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.proxy.ExerciseStats;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.lib.R;

import org.json.JSONObject;

/**
 * Exercise statistics of the current subject: totals and accuracy overall and today, wrong items
 * and the rank among examinees of the same region.
 */
public class AnalysisFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = (TextView) inflater.inflate(R.layout.fragment_analysis, container, false);
		int kemu = Subjects.getCurrentSubject();
		JSONObject stats = ExerciseStats.getBasicStats(kemu);
		// Ratios come as fractions and are scaled to whole percents, so total_ratio 0.756 shows
		// 76%. Missing ratios and counts show 0, and a missing rank shows the string 0.
		view.setText(String.format("累计做题: %d 道\n累计正确率: %.0f%%\n今日做题: %d 道\n今日正确率: %.0f%%\n错题: %d 道\n打败同考区考生: %s%%",
				stats.optInt("total_num"), stats.optDouble("total_ratio", 0) * 100, stats.optInt("daily_num"),
				stats.optDouble("daily_ratio", 0) * 100, ItemHistoryProxy.countWrongItems(kemu),
				stats.optString("percentage_rank", "0")));
		return view;
	}
}
