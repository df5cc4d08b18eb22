package com.dralera.android.activity;

import com.dralera.image.ImageLoader;

/**
 * Loads the picture into the viewer once the screen is up.
 */
final class PictureLoadRunnable implements Runnable {
	final PictureViewActivity activity;
	final String url;

	PictureLoadRunnable(PictureViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		ImageLoader.displayWithOptions(activity.iv_photo, url, activity.buildDisplayOptions());
	}
}
