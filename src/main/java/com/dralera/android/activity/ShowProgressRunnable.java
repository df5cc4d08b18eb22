/*
 * Runnable that shows the given loading dialog when run, letting the nickname screen schedule the
 * show call as a posted task.
 */
package com.dralera.android.activity;

import com.dralera.android.view.LoadingDialog;

final class ShowProgressRunnable
  implements Runnable
{
  final ProfileNickNameActivity activity;
  final LoadingDialog progressHUD;

  ShowProgressRunnable(ProfileNickNameActivity paramProfileNickNameActivity, LoadingDialog paramLoadingDialog)
  {
    this.activity = paramProfileNickNameActivity;
    this.progressHUD = paramLoadingDialog;
  }

  @Override
  public void run()
  {
    this.progressHUD.show();
  }
}
