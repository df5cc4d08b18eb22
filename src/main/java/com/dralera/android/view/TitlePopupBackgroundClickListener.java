/*
 * Hides the title popup when its background view is tapped, playing the exit animations through
 * hide().
 */
package com.dralera.android.view;

import android.view.View;

final class TitlePopupBackgroundClickListener implements View.OnClickListener {
	final TitlePopup popup;

	TitlePopupBackgroundClickListener(TitlePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.hide();
	}
}
