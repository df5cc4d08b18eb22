package com.dralera.android.activity;

import android.view.View;

/**
 * Click handler that opens the activity's picture chooser through showPictureChoose.
 */
final class PictureChooseClickListener2 implements View.OnClickListener {
	final AnswerQuestionActivity activity;

	PictureChooseClickListener2(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showPictureChoose();
	}
}
