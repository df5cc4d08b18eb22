/*
 * Opens PhotoViewActivity for a comment's image, passing the comment's image URL under the "URL"
 * extra. The Comment is fixed when the adapter builds the listener, so each instance serves one
 * row.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

import com.dralera.android.model.Comment;

final class OpenPhotoClickListener implements View.OnClickListener {

	final Comment comment;

	final CommentQActivity.CommentAdapter holder;

	OpenPhotoClickListener(CommentQActivity.CommentAdapter outer, Comment comment) {

		this.holder = outer;
		this.comment = comment;
	}

	@Override
	public final void onClick(View v) {
		Intent photoIntent = new Intent(holder.activity, PhotoViewActivity.class);
		photoIntent.putExtra("URL", comment.getImgUrl());
		holder.activity.startActivity(photoIntent);
	}

}
