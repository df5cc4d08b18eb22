/*
 * Each answer card cell gets one of these holding its item position; a click passes that position
 * as "index" to ReadingComprehensionActivity.showTask.
 */
package com.dralera.android.reading;

import android.os.Bundle;
import android.view.View;

/** A cell of the answer card goes back to its item. */
final class CardClickListener implements View.OnClickListener {
	final AnswerCardFragment fragment;
	final int position;

	CardClickListener(AnswerCardFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The instanceof check also skips the click when getActivity is null.
		if (fragment.getActivity() instanceof ReadingComprehensionActivity) {
			Bundle bundle = new Bundle();
			bundle.putInt("index", position);
			((ReadingComprehensionActivity) fragment.getActivity()).showTask(bundle);
		}
	}
}
