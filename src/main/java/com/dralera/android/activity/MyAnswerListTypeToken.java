/*
 * Gson type token capturing ArrayList<Comment> for MyAnswerActivity, so parsed lists keep Comment
 * elements.
 */
package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;

import com.dralera.android.model.Comment;

import java.util.ArrayList;

final class MyAnswerListTypeToken extends TypeToken<ArrayList<Comment>> {

	final MyAnswerActivity activity;

	MyAnswerListTypeToken(MyAnswerActivity outer) {
		this.activity = outer;
	}

}
