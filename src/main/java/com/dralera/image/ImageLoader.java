package com.dralera.image;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dralera.android.util.ImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image display for the four-tab screens, on the app's Universal-Image-Loader setup (ImageHelper).
 */
public final class ImageLoader {

	public static void displayImage(ImageView view, String url) {
		ImageHelper.displayHeadPlain(view, url);
	}

	public static void displayHead(ImageView view, String url) {
		ImageHelper.displayHead(view, url);
	}

	public static void displayWithOptions(ImageView view, String url, DisplayImageOptions options) {
		uil().displayImage(url, view, options);
	}

	/** The image host's thumbnail of the picture, w by h pixels. */
	public static String resizeUrl(String url, int width, int height) {
		return url + "?imageMogr2/thumbnail/" + width + "x" + height;
	}

	/** Loading pauses while the list flings and resumes when it settles. */
	public static void attach(RecyclerView view) {
		view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int state) {
				if (state == RecyclerView.SCROLL_STATE_SETTLING) {
					uil().pause();
				} else {
					uil().resume();
				}
			}
		});
	}

	public static void attach(AbsListView view) {
		ImageHelper.attachScrollListener(view);
	}

	private static com.nostra13.universalimageloader.core.ImageLoader uil() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}
}
