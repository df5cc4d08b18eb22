/*
 * Handles a tap on one comment under an answer. A comment whose user code passes isMySolutionUser
 * asks for deletion, with position passed to the dialog. Any other comment sets up a reply, with
 * index choosing the answer in the fragment's solutions list.
 */
package com.dralera.android.fragment;

import com.dralera.android.entity.Question;
import com.dralera.android.view.CommentsView;

/** A tapped comment: one's own asks to be deleted, another's is replied to. */
final class ReplyItemClickListener implements CommentsView.OnReplyItemClickListener {
	final AnswerExperienceFragment$ExperienceAnswerAdapter adapter;
	final int index;
	final int position;

	ReplyItemClickListener(AnswerExperienceFragment$ExperienceAnswerAdapter adapter, int index, int position) {
		this.adapter = adapter;
		this.index = index;
		this.position = position;
	}

	@Override
	public void onReplyItemClick(Question comment, int i) {
		AnswerExperienceFragment fragment = adapter.fragment;
		if (fragment.isMySolutionUser(comment.getUserCode())) {
			fragment.showDeleteCommentDialog(comment, position);
			return;
		}
		// The reply target carries the answer's id and the comment's user code, name and content.
		// The fragment keeps it as replyTarget for a send in INPUT_MODE_RTC.
		Question target = new Question();
		target.setSolutionId(fragment.solutions.get(index).getSolutionId());
		target.setAtUserCode(comment.getUserCode());
		target.setAtUserName(comment.getUserName());
		target.setAtContent(comment.getContent());
		fragment.replyTarget = target;
		fragment.replyIndex = index;
		fragment.inputMode = AnswerExperienceFragment.INPUT_MODE_RTC;
		fragment.replyTo(comment.getUserName());
		fragment.showEditMode();
	}
}
