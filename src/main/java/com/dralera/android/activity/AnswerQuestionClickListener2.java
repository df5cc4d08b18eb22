/*
 * Click handler that opens AnswerQuestionActivity for one Comment. It passes the comment as a
 * Serializable under "qtime", along with a flag value and the list index. The activity is started
 * for a result with request code 4096, so the caller can match the reply to this request.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.model.Comment;

final class AnswerQuestionClickListener2
  implements View.OnClickListener
{
  final MyAskActivity.QuestionAdapter adapter;
  final int index;
  final Comment problem;

  AnswerQuestionClickListener2(MyAskActivity.QuestionAdapter paramQuestionAdapter, Comment paramComment, int paramInt)
  {
    this.adapter = paramQuestionAdapter;
    this.problem = paramComment;
    this.index = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.activity, AnswerQuestionActivity.class);
    Bundle localBundle = new Bundle();
    // Comment must be Serializable for putSerializable to accept it.
    localBundle.putSerializable("qtime", this.problem);
    localBundle.putInt("flag-tag", 8192);
    localBundle.putInt("index-tag", this.index);
    localIntent.putExtras(localBundle);
    this.adapter.activity.startActivityForResult(localIntent, 4096);
  }
}
