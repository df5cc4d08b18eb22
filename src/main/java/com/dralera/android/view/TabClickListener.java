/*
 * Click listener bound to one tab position, which selects that title on the indicator when tapped.
 */
package com.dralera.android.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final TitleIndicatorView indicator;
	final int position;

	TabClickListener(TitleIndicatorView indicator, int position) {
		this.indicator = indicator;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.indicator.selectTitle(this.position);
	}
}
