/*
 * Click handler that sends a click on one view of a question row to that row's reply view by
 * calling performClick, so both views trigger the same action.
 */
package com.dralera.android.activity;

import android.view.View;

final class PerformClickListener
  implements View.OnClickListener
{
  final MyAskActivity.QuestionAdapter adapter;
  final MyAskActivity.QuestionAdapter.ViewHolder holder;

  PerformClickListener(MyAskActivity.QuestionAdapter paramQuestionAdapter, MyAskActivity.QuestionAdapter.ViewHolder paramViewHolder)
  {
    this.adapter = paramQuestionAdapter;
    this.holder = paramViewHolder;
  }

  @Override
  public void onClick(View paramView)
  {
    this.holder.replyView.performClick();
  }
}
