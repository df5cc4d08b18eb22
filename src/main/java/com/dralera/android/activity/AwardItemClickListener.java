/*
 * Opens ShowMenuContent for the award at the clicked position. It passes page code 18 as the
 * "PAGE" extra, plus the award's link and a fixed title in a Bundle.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;

final class AwardItemClickListener
  implements MyAwardActivity.OnItemClickListener
{
  final MyAwardActivity activity;

  AwardItemClickListener(MyAwardActivity paramMyAwardActivity)
  {
    this.activity = paramMyAwardActivity;
  }

  @Override
  public void onItemClick(int paramInt)
  {
    // The position must be a valid index into activity.awards, or get throws.
    MyAwardActivity.AwardItem localAwardItem = (MyAwardActivity.AwardItem)this.activity.awards.get(paramInt);
    Intent localIntent = new Intent(this.activity, ShowMenuContent.class);
    localIntent.putExtra("PAGE", 18);
    Bundle localBundle = new Bundle();
    localBundle.putString("tag_url", localAwardItem.getLink());
    localBundle.putString("title", "我的奖品");
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
