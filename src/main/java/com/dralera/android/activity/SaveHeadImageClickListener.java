/*
 * Saves the cropped region as dralera_head.png through ImageUtil. It then sets RESULT_OK with the
 * activity's own starting intent and leaves through goBack.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.dralera.android.util.ImageUtil;

final class SaveHeadImageClickListener implements View.OnClickListener {

	final CropperActivity activity;

	SaveHeadImageClickListener(CropperActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onClick(View v) {
		// The crop is taken at click time, so the saved file matches the current crop frame and
		// rotation.
		final Bitmap bitmap = activity.cropImageView.getCroppedImage();
		ImageUtil.saveBitmap("dralera_head.png", bitmap);
		activity.setResult(Activity.RESULT_OK, activity.getIntent());
		activity.goBack();
	}

}
