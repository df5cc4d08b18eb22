/*
 * Starts a reply to one comment. If CommentQActivity has no reply target yet, it builds one from
 * the comment's user code, user name, content and image URL, then opens the keyboard with that
 * name.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.model.Comment;

final class ReplyAtClickListener implements View.OnClickListener {

	final Comment comment;

	final CommentQActivity.CommentAdapter holder;

	ReplyAtClickListener(CommentQActivity.CommentAdapter outer, Comment comment) {

		this.holder = outer;
		this.comment = comment;

	}

	@Override
	public final void onClick(View v) {
		// A non-null replyTarget turns the tap into a no-op, so the first chosen comment stays the
		// target.
		if (holder.activity.replyTarget == null) {
			holder.activity.replyTarget = new Comment();
			holder.activity.replyTarget.setAtUserCode(comment.getUserCode());
			holder.activity.replyTarget.setAtUserName(comment.getUserName());
			holder.activity.replyTarget.setAtContent(comment.getContent());
			holder.activity.replyTarget.setImgUrl(comment.getImgUrl());
			holder.activity.showKeyBoard(holder.activity.replyTarget.getAtUserName());
		}
	}

}
