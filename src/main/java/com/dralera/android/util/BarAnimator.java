/*
 * Keeps one panel view over an exercise page. The first show adds it to the root at half the
 * page's height; later shows only recolour it.
 */
package com.dralera.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A panel laid over an exercise page; shown with the page's colours, then the callback runs. */
public final class BarAnimator {
	private final Context context;
	private View panel;

	public BarAnimator(Context context) {
		this.context = context;
	}

	public void show(ViewGroup root, View page, boolean light, Runnable callback) {
		if (panel == null) {
			panel = new View(context);
			root.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, page.getHeight() / 2));
		}
		// Light pages get a near-white panel and dark pages a near-black one. The callback runs
		// straight after, with no animation in between.
		panel.setBackgroundColor(light ? 0xFFF2F2F2 : 0xFF212121);
		callback.run();
	}

	public void setVisibility(int visibility) {
		if (panel != null) {
			panel.setVisibility(visibility);
		}
	}

	public boolean isShowing() {
		return panel != null && panel.getVisibility() == View.VISIBLE;
	}
}
