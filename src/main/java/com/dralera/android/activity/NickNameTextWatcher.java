/*
 * Text watcher on the nickname field that asks the activity to rebuild its options menu after
 * every edit, so the menu can follow the current text.
 */
package com.dralera.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NickNameTextWatcher
  implements TextWatcher
{
  final ProfileNickNameActivity activity;

  NickNameTextWatcher(ProfileNickNameActivity paramProfileNickNameActivity)
  {
    this.activity = paramProfileNickNameActivity;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // Only this hook acts; the other two exist because TextWatcher requires them.
    this.activity.invalidateOptionsMenu();
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
