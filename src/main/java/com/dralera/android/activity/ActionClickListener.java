/*
 * Click handler that toggles the activity's expandListener and then writes an info log entry.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.util.LogUtils;

final class ActionClickListener implements View.OnClickListener {
	final AnswerQuestionActivity activity;

	ActionClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.expandListener.toggle();
		LogUtils.logInfo1();
	}

}
