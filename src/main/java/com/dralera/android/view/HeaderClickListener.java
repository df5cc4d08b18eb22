package com.dralera.android.view;

import android.view.View;

/**
 * A tap on the header folds the content in or out.
 */
final class HeaderClickListener implements View.OnClickListener {
	final ExpandableLayout layout;

	HeaderClickListener(ExpandableLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		if (layout.isExpanded()) {
			layout.collapse();
		} else {
			layout.expand();
		}
	}
}
