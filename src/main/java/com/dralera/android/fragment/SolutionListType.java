package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.entity.Question;

import java.util.ArrayList;

/** The list type Gson reads a page of answers into. */
final class SolutionListType extends TypeToken<ArrayList<Question>> {
	SolutionListType(AnswerExperienceFragment fragment) {
	}
}
