package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

/**
 * Gson type token for ArrayList<Comment>. Subclassing keeps the generic argument at runtime, so
 * Gson can build a typed list.
 */
final class AnswerListTypeToken2 extends TypeToken<ArrayList<Comment>> {
	final AnswerQuestionActivity activity;
	AnswerListTypeToken2(AnswerQuestionActivity activity) {
		this.activity = activity;
	}
}
