package com.dralera.widget.support;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager whose vertical scrolling can be switched off.
 */
public class ScrollLayoutManager extends LinearLayoutManager {
	private boolean scrollEnabled = true;

	public ScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	/** Back to the top, with scrolling on, for new list contents. */
	public void resetScroll() {
		scrollEnabled = true;
		scrollToPosition(0);
	}

	@Override
	public boolean canScrollVertically() {
		return scrollEnabled && super.canScrollVertically();
	}
}
