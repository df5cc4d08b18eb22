/*
 * Dismiss callback for the school screen's loading dialog. It posts a GoBackRunnable with a 200 ms
 * delay, so the screen closes shortly after the dialog goes.
 */
package com.dralera.android.activity;

import com.dralera.android.view.LoadingDialog;

final class SchoolBackListener
  implements LoadingDialog.DismissCallback
{
  final ProfileSchoolActivity activity;

  SchoolBackListener(ProfileSchoolActivity paramProfileSchoolActivity)
  {
    this.activity = paramProfileSchoolActivity;
  }

  @Override
  public void onDismiss()
  {
    this.activity.postDelayExecute(new GoBackRunnable(this), 200L);
  }
}
