/*
 * Hides the title popup when its root content view is tapped, playing the exit animations through
 * hide().
 */
package com.dralera.android.view;

import android.view.View;

final class TitlePopupRootClickListener implements View.OnClickListener {
	final TitlePopup popup;

	TitlePopupRootClickListener(TitlePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.hide();
	}
}
