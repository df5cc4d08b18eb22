/*
 * Handles the head-picture choice dialog. The left button dismisses it and opens the album picker.
 * The right button, and any other button, dismisses it and starts camera capture into the head
 * file.
 */
package com.dralera.android.activity;

import com.dralera.android.util.ImageUtil;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.view.dialog.ConfirmDialog;

final class HeadPictureDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final ProfileActivity activity;
  final ConfirmDialog dialog;

  HeadPictureDialogListener(ProfileActivity paramProfileActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramProfileActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public void onButtonClick(ConfirmDialog.ButtonType paramButtonType, String paramString)
  {
    // A ButtonType other than the two named cases falls to default, which also starts camera
    // capture.
    switch (paramButtonType)
    {
    case LEFTBUTTON:
      this.dialog.dismiss();
      PhotoUtil.pickFromAlbum(this.activity);
      break;
    case RIGHTBUTTON:
      this.dialog.dismiss();
      // The head file URI is kept on the activity so the later crop step can find the captured
      // photo.
      this.activity.cropUri = PhotoUtil.takePhoto(this.activity, ImageUtil.getHeadFile());
      break;
    default:
      this.dialog.dismiss();
      this.activity.cropUri = PhotoUtil.takePhoto(this.activity, ImageUtil.getHeadFile());
      break;
    }
  }
}
