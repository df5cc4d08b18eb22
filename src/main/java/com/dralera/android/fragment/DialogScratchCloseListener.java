/*
 * Starts the fragment's close animation on guaguaLayout when the close button is clicked; this
 * listener itself never calls dismiss.
 */
package com.dralera.android.fragment;

import android.view.View;

final class DialogScratchCloseListener implements View.OnClickListener {
	final DialogScratchFragment fragment;

	DialogScratchCloseListener(DialogScratchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.guaguaLayout.startAnimation(this.fragment.getCloseAnimation());
	}
}
