/*
 * Gson type token whose subclass captures ArrayList<Comment>, so the list's element type survives
 * erasure at runtime.
 */
package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;

import com.dralera.android.model.Comment;

import java.util.ArrayList;

final class CommentListTypeToken extends TypeToken<ArrayList<Comment>> {

	final CommentQActivity activity;

	CommentListTypeToken(CommentQActivity outer) {
		this.activity = outer;
		
	}
	
}
