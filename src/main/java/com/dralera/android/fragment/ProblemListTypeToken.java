package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.entity.Question;

import java.util.ArrayList;

/** The list type Gson reads a page of experience posts into. */
final class ProblemListTypeToken extends TypeToken<ArrayList<Question>> {
	ProblemListTypeToken(ExperienceListFragment fragment) {
	}
}
