package com.dralera.android.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dralera.android.R;
import com.dralera.android.activity.SimilarActivity;
import com.dralera.android.util.TipUtil;

/** Opens the similar questions of the question on show; its result (2001: theme changed) comes back to the fragment. */
final class SimilarQuestionsTask implements Runnable {
	private final ExerciseWebFragment fragment;
	private final String qid;

	SimilarQuestionsTask(ExerciseWebFragment fragment, String qid) {
		this.fragment = fragment;
		this.qid = qid;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(qid)) {
			TipUtil.show("这道题的相似题正在编辑中,以后再试吧~", R.drawable.icon_cry);
		} else if (fragment.isAdded()) {
			fragment.startActivityForResult(new Intent(fragment.getActivity(), SimilarActivity.class).putExtra("qid", qid)
					.putExtra("pageKemu", fragment.pageSubject).putExtra("flag-type", 0), 0);
		}
	}
}
