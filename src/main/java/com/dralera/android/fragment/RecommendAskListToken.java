/*
 * Gson TypeToken subclass capturing ArrayList<Comment>, letting Gson turn a JSON array of
 * recommended questions into Comment objects.
 */
package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

final class RecommendAskListToken extends TypeToken<ArrayList<Comment>> {
	final RecommendAskFragment fragment;

	RecommendAskListToken(RecommendAskFragment fragment) {
		this.fragment = fragment;
	}
}
