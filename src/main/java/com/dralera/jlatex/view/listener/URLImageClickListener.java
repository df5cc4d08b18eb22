/*
 * Receives a tap's screen position and the tapped item's url.
 */
package com.dralera.jlatex.view.listener;

public interface URLImageClickListener {
	void onUrlImageClick(int x, int y, String url);
}
