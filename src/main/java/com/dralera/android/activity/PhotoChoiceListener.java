/*
 * Chooses the dialog's action by button text rather than button type. "相册" opens the album picker.
 * "拍照" starts a capture into the head file and keeps the returned Uri on the activity for handling
 * the result. Any other text does nothing.
 */
package com.dralera.android.activity;

import com.dralera.android.util.ImageUtil;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.widget.dialog.DialogBuilder;

/**
 * "相册" picks a picture from the album, "拍照" takes a photo into the head file.
 */
final class PhotoChoiceListener implements ConfirmDialogListener {
	final PersonalDetailsActivity activity;
	final DialogBuilder builder;

	PhotoChoiceListener(PersonalDetailsActivity activity, DialogBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		if ("相册".equals(text)) {
			PhotoUtil.pickFromAlbum(activity);
		} else if ("拍照".equals(text)) {
			// The Uri is stored on the activity, so the photo's location is known when the camera
			// returns.
			activity.cameraImageUri = PhotoUtil.takePhoto(activity, ImageUtil.getHeadFile());
		}
	}
}
