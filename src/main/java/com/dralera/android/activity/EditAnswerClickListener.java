/*
 * Opens AnswerQuestionActivity to edit one answer from MyAnswerActivity's list. It passes the
 * Comment, its list position and a flag value, and starts the screen for a result with request
 * code 4096.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.model.Comment;

final class EditAnswerClickListener implements View.OnClickListener {

	final Comment comment;

	final int position;

	final MyAnswerActivity.AnswerAdapter holder;

	EditAnswerClickListener(MyAnswerActivity.AnswerAdapter outer, Comment comment,int position) {

		this.holder = outer;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(holder.activity, AnswerQuestionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("qtime", (Comment) comment);
		// position is the adapter index captured when the listener was built. It can be out of
		// date if the list changed before the click.
		bundle.putInt("index-tag", position);
		bundle.putInt("flag-tag", 0x2001);
		intent.putExtras(bundle);
		holder.activity.startActivityForResult(intent, 4096);
	}

}
