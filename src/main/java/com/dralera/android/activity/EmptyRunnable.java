/*
 * Runnable whose run method does nothing; it only holds the nickname dismiss listener.
 */
package com.dralera.android.activity;

final class EmptyRunnable
  implements Runnable
{
  final NickNameBackListener listener;

  EmptyRunnable(NickNameBackListener paramNickNameBackListener)
  {
    this.listener = paramNickNameBackListener;
  }

  @Override
  public void run()
  {
  }
}
