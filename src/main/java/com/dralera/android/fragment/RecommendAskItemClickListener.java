/*
 * Opens AnswerQuestionActivity for a tapped recommended question, first tracking the
 * recommend-to-detail page jump; the Comment travels as "qtime", and its row position travels as
 * "index-tag" beside a fixed "flag-tag" of 8195.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.activity.AnswerQuestionActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.model.Comment;

final class RecommendAskItemClickListener implements View.OnClickListener {
	final Comment item;
	final int position;
	final RecommendAskFragment.RecommendAdapter adapter;

	RecommendAskItemClickListener(RecommendAskFragment.RecommendAdapter adapter, Comment item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Analytics.trackEvent("page-jump", "click_question", "recommand_to_question_detail", 3);
		Intent intent = new Intent(adapter.fragment.getActivity(), AnswerQuestionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("qtime", this.item);
	    bundle.putInt("flag-tag", 8195);
	    bundle.putInt("index-tag", this.position);
        intent.putExtras(bundle);
        // Launching through the fragment with request code 4096 routes the activity result back to
        // the fragment.
        adapter.fragment.startActivityForResult(intent, 4096);
	}
}
