/*
 * Per-row click handler that forwards the row's position to the adapter's OnItemClickListener.
 */
package com.dralera.android.activity;

import android.view.View;

final class AwardClickListener
  implements View.OnClickListener
{
  final MyAwardActivity.AwardAdapter adapter;
  final int position;

  AwardClickListener(MyAwardActivity.AwardAdapter paramAwardAdapter, int paramInt)
  {
    this.adapter = paramAwardAdapter;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    // Clicks are dropped while no listener is set on the adapter.
    if (this.adapter.listener != null)
      this.adapter.listener.onItemClick(this.position);
  }
}
