/*
 * Dismiss callback for the nickname screen's loading dialog. It posts an empty runnable with a 200
 * ms delay, then calls goBack at once without waiting for that delay.
 */
package com.dralera.android.activity;

import com.dralera.android.view.LoadingDialog;

final class NickNameBackListener
  implements LoadingDialog.DismissCallback
{
  final ProfileNickNameActivity activity;

  NickNameBackListener(ProfileNickNameActivity paramProfileNickNameActivity)
  {
    this.activity = paramProfileNickNameActivity;
  }

  @Override
  public void onDismiss()
  {
    this.activity.postDelayExecute(new EmptyRunnable(this), 200L);
    this.activity.goBack();
  }
}
