package com.dralera.android.view;

import android.view.View;

/**
 * A tap on the subject popup's dimmed area closes it.
 */
final class PopupOutsideClickListener implements View.OnClickListener {
	final LuntanTitlePopup popup;

	PopupOutsideClickListener(LuntanTitlePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.hide();
	}
}
