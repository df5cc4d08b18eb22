/*
 * Each click calls rotateImage(90) on CropperActivity's crop view; the clicked view itself is not
 * used.
 */
package com.dralera.android.activity;

import android.view.View;

final class RotateImageClickListener implements View.OnClickListener {

	final CropperActivity activity;

	RotateImageClickListener(CropperActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onClick(View v) {
		activity.cropImageView.rotateImage(90);
	}

}
