/*
 * Routes clicks on the bound view to CommentQActivity.postSolutionComment, passing null for both
 * of its arguments.
 */
package com.dralera.android.activity;

import android.view.View;

final class PostCommentClickListener implements View.OnClickListener {

	final CommentQActivity activity;

	PostCommentClickListener(CommentQActivity outer) {
		
		this.activity = outer;
	}

	@Override
	public final void onClick(View v) {
		activity.postSolutionComment(null,null);
	}

}
