package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.entity.Question;

import java.util.ArrayList;

/** The list type Gson reads a page of a user's questions into. */
final class QuestionListType extends TypeToken<ArrayList<Question>> {
	QuestionListType(OthersQuestionFragment fragment) {
	}

	QuestionListType(CommunityHistoryModuleFragment fragment) {
	}
}
