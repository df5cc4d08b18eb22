package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens PhotoViewActivity with the question's image URL in the URL extra, so
 * the picture can be shown on its own screen.
 */
final class ViewImageClickListener implements View.OnClickListener {
	final AnswerQuestionActivity activity;

	ViewImageClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, PhotoViewActivity.class);
		intent.putExtra("URL", activity.question.getImgUrl());
		activity.startActivity(intent);
	}

}
