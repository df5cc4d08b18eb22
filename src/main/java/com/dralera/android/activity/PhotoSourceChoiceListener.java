/*
 * Handles the photo-source list shown by CommentQActivity. A tapped list item either starts the
 * camera through PhotoUtil.takePhoto, using the activity's picture file, or opens the album
 * picker.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.os.Build;

import com.dralera.android.util.PhotoUtil;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

final class PhotoSourceChoiceListener implements ConfirmDialogListener {
	final CommentQActivity activity;
	final ConfirmDialog dialog;

	PhotoSourceChoiceListener(CommentQActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public final void onButtonClick(ButtonType type, String text) {
		// Only list items act. Button taps and unmatched text leave the dialog open, because
		// dismiss is called only inside the two matching branches.
		if (type == ButtonType.LISTITEM) {
			if ("拍照".equals(text)) {
				dialog.dismiss();
				// The Uri returned here replaces any earlier value held in activity.cameraUri.
				activity.cameraUri = PhotoUtil.takePhoto(activity,
						activity.getPicFile());
			}
			else if ("相册".equals(text)) {
				dialog.dismiss();
				PhotoUtil.pickFromAlbum(activity);
			}

		}
	}
}
