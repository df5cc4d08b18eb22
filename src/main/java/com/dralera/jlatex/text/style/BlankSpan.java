/*
 * Makes a drawn blank clickable. It keeps the blank's number and a listener, and on a tap passes
 * both along with the drawable's text.
 */
package com.dralera.jlatex.text.style;

import com.dralera.jlatex.drawable.BlankDrawable;
import com.dralera.jlatex.view.listener.SpanClickListener;

/** A numbered blank of a fill-in passage; a tap reports its index. */
public class BlankSpan extends DrawableSpan {
	/**
	 * Stays 0 until setIndex is called.
	 */
	private int index;
	private SpanClickListener listener;

	public BlankSpan(BlankDrawable drawable) {
		super(drawable);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSpanClickListener(SpanClickListener listener) {
		this.listener = listener;
	}

	public void onClick(int x, int y) {
		if (listener != null) {
			// The cast holds because the only constructor takes a BlankDrawable. With no listener
			// set, a tap does nothing.
			listener.onSpanClick(x, y, index, ((BlankDrawable) getDrawable()).getText());
		}
	}
}
