package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.activity.AnswerQuestionActivity;
import com.dralera.android.entity.Question;

/**
 * A question's answer count opens the question with its answers, to read or answer them.
 */
final class ReplyClickListener2 implements View.OnClickListener {
	final CommunityModuleFragment$AskParallaxRecyclerAdapter adapter;
	final Question problem;
	final int position;

	ReplyClickListener2(CommunityModuleFragment$AskParallaxRecyclerAdapter adapter, String type, Question problem, int position) {
		this.adapter = adapter;
		this.problem = problem;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		open(adapter.fragment, problem, position);
	}

	/** Loads the question and its answers from the server (flag 8195). */
	static void open(CommunityModuleFragment fragment, Question problem, int position) {
		problem.setPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("qtime", problem);
		bundle.putInt("flag-tag", 8195);
		fragment.startActivityForResult(new Intent(fragment.getActivity(), AnswerQuestionActivity.class).putExtras(bundle), 1);
	}
}
