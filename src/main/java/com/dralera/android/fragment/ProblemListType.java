package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.entity.Question;

import java.util.ArrayList;

/**
 * The list type Gson reads a page of community problems into.
 */
final class ProblemListType extends TypeToken<ArrayList<Question>> {
	ProblemListType(CommunityModuleFragment fragment) {
	}
}
