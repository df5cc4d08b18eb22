/*
 * Gson TypeToken subclass capturing ArrayList<Comment>, used to deserialize a JSON array of
 * unanswered questions into Comments.
 */
package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

final class UnReadListToken extends TypeToken<ArrayList<Comment>> {
	final UnReadFragment fragment;

	UnReadListToken(UnReadFragment fragment) {
		this.fragment = fragment;
	}
}
