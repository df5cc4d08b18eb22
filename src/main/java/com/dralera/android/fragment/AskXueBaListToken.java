/*
 * Gson TypeToken subclass whose generic superclass captures ArrayList<Comment>, so Gson can
 * deserialize a JSON array into a list of Comments.
 */
package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

final class AskXueBaListToken extends TypeToken<ArrayList<Comment>> {
	final AskXueBaFragment fragment;

	AskXueBaListToken(AskXueBaFragment fragment) {
		this.fragment = fragment;
	}
}
