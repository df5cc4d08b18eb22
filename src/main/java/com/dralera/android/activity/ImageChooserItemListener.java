/*
 * Acts on a button in the picture-source dialog by comparing its text. The camera option starts a
 * photo into a file from createImageFile, and the album option opens the picker. Any other text
 * does nothing.
 */
package com.dralera.android.activity;

import com.dralera.android.util.PhotoUtil;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.widget.dialog.DialogBuilder;

/** "拍照" takes a photo into a new picture file, "相册" picks one from the album. */
final class ImageChooserItemListener implements ConfirmDialogListener {
	final MySolutionActivity activity;
	final DialogBuilder builder;

	ImageChooserItemListener(MySolutionActivity activity, DialogBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		if ("拍照".equals(text)) {
			// The Uri that takePhoto returns is stored on the activity and replaces any earlier
			// one.
			activity.cameraUri = PhotoUtil.takePhoto(activity, activity.createImageFile());
		} else if ("相册".equals(text)) {
			PhotoUtil.pickFromAlbum(activity);
		}
	}
}
