package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

/**
 * Gson type token for ArrayList<Comment>. Subclassing keeps the generic argument at runtime, so
 * Gson can deserialize typed comment lists.
 */
final class SolutionListTypeToken extends TypeToken<ArrayList<Comment>> {
	final AnswerQuestionActivity activity;
	SolutionListTypeToken(AnswerQuestionActivity activity) {
		this.activity = activity;
	}
}
