package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.R;
import com.dralera.android.util.TipUtil;

/** Tells the user when the page still has not loaded 30 seconds on. */
final class LoadTimeoutTask implements Runnable {
	private final ExerciseWebFragment fragment;

	LoadTimeoutTask(ExerciseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded() && fragment.loadView.getVisibility() == View.VISIBLE) {
			TipUtil.show("题目加载超时,请返回重试", R.drawable.supertoast_red);
		}
	}
}
