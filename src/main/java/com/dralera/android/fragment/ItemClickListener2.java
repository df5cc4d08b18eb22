package com.dralera.android.fragment;

import android.content.Intent;
import android.view.View;

import com.dralera.android.activity.AnswerQuestionActivity;
import com.dralera.android.entity.Question;

/** A row of the other user's list opens that question with its answers (loaded from the server, flag 8195). */
final class ItemClickListener2 implements View.OnClickListener {
	final OthersQuestionFragment$QuestionAdapter adapter;
	final Question question;

	ItemClickListener2(OthersQuestionFragment$QuestionAdapter adapter, Question question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.startActivity(new Intent(v.getContext(), AnswerQuestionActivity.class)
				.putExtra("qtime", question).putExtra("flag-tag", 8195));
	}
}
