/*
 * A dialog that shows one image, loaded from the URL kept in its arguments, and closes when the
 * image is tapped.
 */
package com.dralera.android.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** An image of a question, shown large; a tap closes it. */
public class PhotoViewDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * The URL is stored in the arguments, which the framework restores when it recreates the
	 * fragment.
	 */
	public static PhotoViewDialog newInstance(String url) {
		PhotoViewDialog dialog = new PhotoViewDialog();
		Bundle args = new Bundle();
		args.putString("url", url);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(inflater.getContext());
		image.setOnClickListener(this);
		// If ImageLoader has not been initialised, nothing is loaded and the dialog shows an empty
		// image view.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(getArguments().getString("url"), image);
		}
		return image;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
