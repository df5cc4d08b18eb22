package com.dralera.android.view;

/**
 * The listener an ExpandableLayout has until setListener replaces it: nothing to tell.
 */
final class DefaultExpandListener implements ExpandableLayout.OnExpandListener {
	DefaultExpandListener(ExpandableLayout layout) {
	}

	@Override
	public final void onExpandStateChanged() {
	}
}
