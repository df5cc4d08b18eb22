package com.dralera.jlatex;

import com.dralera.jlatex.view.listener.URLImageClickListener;

/** Hands an image's tap to the listener the view was given, if any. */
final class DefaultUrlImageListener implements URLImageClickListener {
	final LatexView view;

	DefaultUrlImageListener(LatexView view) {
		this.view = view;
	}

	@Override
	public void onUrlImageClick(int x, int y, String url) {
		if (view.urlImageListener != null) {
			view.urlImageListener.onUrlImageClick(x, y, url);
		}
	}
}
