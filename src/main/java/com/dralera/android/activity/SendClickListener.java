package com.dralera.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.dralera.android.message.MessageType;

/**
 * Send button handler that trims the typed answer. Empty text shows an info message, and anything
 * else is posted as a solution with no image URL and no dialog.
 */
final class SendClickListener implements View.OnClickListener {
	final AnswerQuestionActivity activity;

	SendClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String content = activity.sendEdit.getText().toString().trim();
		// Checked after trim, so input made only of whitespace also counts as empty.
		if (TextUtils.isEmpty(content)) {
			activity.showMessage(
					"你什么也没有发送",
					MessageType.INFO);
		} else {
			activity.postProblemSolutions(content, null, null);
		}
	}

}
