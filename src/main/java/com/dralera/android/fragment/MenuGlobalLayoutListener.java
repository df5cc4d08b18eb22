package com.dralera.android.fragment;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Once the menu is laid out, gives the three footer links the subject rows' left padding and
 * keeps them inside the part of the menu the content leaves visible. Runs once.
 */
final class MenuGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MenuLeftFragment fragment;
	final int maxWidth;
	final int padding;

	MenuGlobalLayoutListener(MenuLeftFragment fragment, int maxWidth, int padding) {
		this.fragment = fragment;
		this.maxWidth = maxWidth;
		this.padding = padding;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onGlobalLayout() {
		fragment.xuebaText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		for (TextView link : new TextView[] { fragment.xuebaText, fragment.personalText, fragment.feedbackText }) {
			link.setPadding(padding, link.getPaddingTop(), link.getPaddingRight(), link.getPaddingBottom());
			link.setMaxWidth(maxWidth);
		}
	}
}
