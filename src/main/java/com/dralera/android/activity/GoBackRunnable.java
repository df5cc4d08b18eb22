/*
 * Runnable that, when run, calls goBack on the school profile activity reached through its
 * listener.
 */
package com.dralera.android.activity;

final class GoBackRunnable
  implements Runnable
{
  final SchoolBackListener listener;

  GoBackRunnable(SchoolBackListener paramSchoolBackListener)
  {
    this.listener = paramSchoolBackListener;
  }

  @Override
  public void run()
  {
    this.listener.activity.goBack();
  }
}
