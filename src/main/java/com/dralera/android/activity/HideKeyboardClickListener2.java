package com.dralera.android.activity;

import android.view.View;

/**
 * Click handler that hides the soft keyboard through the activity's hideKeyBoard whenever its view
 * is tapped.
 */
final class HideKeyboardClickListener2 implements View.OnClickListener {
	final AnswerQuestionActivity activity;

	HideKeyboardClickListener2(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideKeyBoard();

	}

}
