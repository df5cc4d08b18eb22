/*
 * Listens to the answer card's confirm dialog; only the right button calls finishAnswering, any
 * other button leaves answering open.
 */
package com.dralera.android.reading;

import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

/** "确定" hands the answers in although some are missing. */
final class SubmitConfirmListener implements ConfirmDialogListener {
	final AnswerCardFragment fragment;

	SubmitConfirmListener(AnswerCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		if (type == ButtonType.RIGHTBUTTON) {
			fragment.finishAnswering();
		}
	}
}
