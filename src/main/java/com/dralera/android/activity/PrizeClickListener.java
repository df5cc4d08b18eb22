/*
 * Opens CashActivity with a "tag_url" extra made of the configured base URL plus
 * "/campaign/prize/show".
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

import com.dralera.android.AppContext;
import com.dralera.android.sys.BaseConfig;

final class PrizeClickListener
  implements View.OnClickListener
{
  final PersonCentreActivity activity;

  PrizeClickListener(PersonCentreActivity paramPersonCentreActivity)
  {
    this.activity = paramPersonCentreActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, CashActivity.class);
    BaseConfig localBaseConfig = AppContext.config;
    // The path is appended to the base URL as it is, with no separator added.
    localIntent.putExtra("tag_url", BaseConfig.getBaseUrl() + "/campaign/prize/show");
    this.activity.startActivity(localIntent);
  }
}
