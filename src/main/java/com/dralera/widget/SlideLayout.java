/*
 * Stacks two children vertically. The first child takes the height left over, and the second, the
 * panel, gets a height chosen on every measure. Collapsed, the panel is only as tall as its own
 * first child measures. Expanded, it is panelHeight, or half the offered height while that is
 * negative. It expects exactly two children, and the panel needs at least one child of its own to
 * collapse.
 */
package com.dralera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A passage above a sliding panel. Expanded, the panel takes the panel height (half the layout
 * until one is set); collapsed, only its first row shows.
 */
public class SlideLayout extends LinearLayout {
	/**
	 * -1 means unset. Any value of 0 or more is used as it stands.
	 */
	private int panelHeight = -1;
	/**
	 * Starts collapsed.
	 */
	private boolean collapsed = true;

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A zero height with weight 1 lets the passage fill whatever the panel leaves.
		getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View panel = getChildAt(1);
		// For example, an offered height of 1200 with no panel height set gives 600.
		int height = panelHeight >= 0 ? panelHeight : MeasureSpec.getSize(heightMeasureSpec) / 2;
		if (collapsed && panel instanceof ViewGroup) {
			View head = ((ViewGroup) panel).getChildAt(0);
			// The first row is measured at its natural height, with no limit.
			head.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = head.getMeasuredHeight();
		}
		// Written into the layout params before super.onMeasure, so the linear layout measures the
		// panel at this height.
		panel.getLayoutParams().height = height;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setPanelHeight(int height) {
		panelHeight = height;
		requestLayout();
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * Unlike toggle, this only opens, and calling it while open changes nothing.
	 */
	public void expand() {
		collapsed = false;
		requestLayout();
	}

	public void toggle() {
		collapsed = !collapsed;
		requestLayout();
	}
}
