/*
 * Acts on the image-source dialog by the button's text: the camera choice creates a photo file and
 * starts the camera, and the album choice opens the picker.
 */
package com.dralera.android.fragment;

import com.dralera.android.util.PhotoUtil;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.widget.dialog.DialogBuilder;

/** "拍照" takes a photo into a new picture file, "相册" picks one from the album. */
final class ImageSourceListener implements ConfirmDialogListener {
	final AnswerExperienceFragment fragment;

	ImageSourceListener(AnswerExperienceFragment fragment, DialogBuilder builder) {
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		if ("拍照".equals(text)) {
			// cameraUri keeps whatever takePhoto returns so the fragment can read it later. Any
			// text other than these two does nothing.
			fragment.cameraUri = PhotoUtil.takePhoto(fragment.getActivity(), fragment.createPhotoFile());
		} else if ("相册".equals(text)) {
			PhotoUtil.pickFromAlbum(fragment.getActivity());
		}
	}
}
