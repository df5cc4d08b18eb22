/*
 * Title-indicator listener that switches NotifyActivity's tab host to the selected index, then
 * asks for the options menu to be rebuilt for the new tab.
 */
package com.dralera.android.activity;

import com.dralera.android.view.TitleIndicatorView;

final class NotifyTabListener
  implements TitleIndicatorView.OnTitleSelectedListener
{
  final NotifyActivity activity;

  NotifyTabListener(NotifyActivity paramNotifyActivity)
  {
    this.activity = paramNotifyActivity;
  }

  @Override
  public void onTitleSelected(int paramInt)
  {
    this.activity.tabHost.setCurrentTab(paramInt);
    this.activity.supportInvalidateOptionsMenu();
  }
}
