package com.dralera.android.view;

import android.view.View;

/**
 * A tapped title of a ShortIndicatorView becomes the selected tab.
 */
final class TitleClickListener implements View.OnClickListener {
	final ShortIndicatorView view;
	final int index;

	TitleClickListener(ShortIndicatorView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		view.selectTab(index);
	}
}
