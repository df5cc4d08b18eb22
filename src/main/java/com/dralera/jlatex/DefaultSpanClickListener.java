package com.dralera.jlatex;

import com.dralera.jlatex.view.listener.SpanClickListener;

/** Hands a blank's tap to the listener the view was given, if any. */
final class DefaultSpanClickListener implements SpanClickListener {
	final LatexView view;

	DefaultSpanClickListener(LatexView view) {
		this.view = view;
	}

	@Override
	public void onSpanClick(int x, int y, int position, String content) {
		if (view.spanClickListener != null) {
			view.spanClickListener.onSpanClick(x, y, position, content);
		}
	}
}
