/*
 * Renders a Question's comments as a vertical list, one TextView line each, and reports a tapped
 * line to an optional listener with the comment and its position.
 */
package com.dralera.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.android.entity.Question;

import java.util.ArrayList;

/** An answer's comments, one "name: text" line each (replies as "name 回复 name: text"); a tapped line reports its comment. */
public class CommentsView extends LinearLayout {
	public interface OnReplyItemClickListener {
		void onReplyItemClick(Question comment, int index);
	}

	private OnReplyItemClickListener listener;

	public CommentsView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setComments(Question solution) {
		// Clearing first keeps repeated calls from stacking lines; a null list leaves the view
		// empty.
		clearComments();
		ArrayList<Question> comments = solution.getComments();
		for (int i = 0; comments != null && i < comments.size(); i++) {
			final Question c = comments.get(i);
			// The loop index is copied into a final so that each lambda keeps its own comment and
			// position.
			final int index = i;
			TextView line = new TextView(getContext());
			line.setText(c.getUserName() + (TextUtils.isEmpty(c.getAtUserName()) ? "" : " 回复 " + c.getAtUserName()) + ": " + c.getContent());
			line.setOnClickListener(v -> {
				// The listener is read at tap time, so a listener set after setComments still gets
				// taps.
				if (listener != null) {
					listener.onReplyItemClick(c, index);
				}
			});
			addView(line);
		}
	}

	public void clearComments() {
		removeAllViews();
	}

	public void setOnReplyItemClickListener(OnReplyItemClickListener listener) {
		this.listener = listener;
	}
}
