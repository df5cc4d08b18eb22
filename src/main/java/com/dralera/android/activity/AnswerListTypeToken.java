/*
 * Gson TypeToken that captures the generic type ArrayList<Comment>, so Gson can deserialize JSON
 * into a list of Comment objects.
 */
package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

final class AnswerListTypeToken extends TypeToken<ArrayList<Comment>>
{
  final MyAskActivity activity;

  AnswerListTypeToken(MyAskActivity paramMyAskActivity)
  {
    this.activity = paramMyAskActivity;
  }
}
