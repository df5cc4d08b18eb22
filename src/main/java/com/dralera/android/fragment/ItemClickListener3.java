/*
 * Opens the tapped row's question through ReplyClickListener2.open. The holder's position is read
 * at click time, so a row that has moved still maps to its current entry.
 */
package com.dralera.android.fragment;

import android.view.View;

/**
 * A question row opens the question with its answers.
 */
final class ItemClickListener3 implements View.OnClickListener {
	final CommunityModuleFragment$AskParallaxRecyclerAdapter adapter;
	final CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder holder;

	ItemClickListener3(CommunityModuleFragment$AskParallaxRecyclerAdapter adapter,
			CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int position = holder.getAdapterPosition();
		// -1 means the holder has no adapter position. Here, positions index problems directly,
		// with no header offset.
		if (position != -1) {
			ReplyClickListener2.open(adapter.fragment, adapter.fragment.problems.get(position), position);
		}
	}
}
