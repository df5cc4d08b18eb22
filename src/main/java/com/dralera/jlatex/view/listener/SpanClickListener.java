/*
 * Receives a tapped span's screen position, its index and its text.
 */
package com.dralera.jlatex.view.listener;

public interface SpanClickListener {
	void onSpanClick(int x, int y, int position, String content);
}
