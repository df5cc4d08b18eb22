package com.dralera.android.view;

import android.view.View;

/**
 * Takes taps on the open content, so that they do not reach the list row holding the layout.
 */
final class ContentClickListener implements View.OnClickListener {
	ContentClickListener(ExpandableLayout layout) {
	}

	@Override
	public final void onClick(View view) {
		// consumed
	}
}
