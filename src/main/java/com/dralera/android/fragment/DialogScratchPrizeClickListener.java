/*
 * Click handler for the prize button; it holds the button, fragment and prize that
 * DialogScratchExchangeRunnable reads, and posts that runnable to the fragment's handler instead
 * of acting inline.
 */
package com.dralera.android.fragment;

import android.view.View;
import android.widget.TextView;

import com.dralera.android.proxy.LotteryManager;

final class DialogScratchPrizeClickListener implements View.OnClickListener {
	final TextView view;
	final DialogScratchFragment fragment;
	final LotteryManager.Lottery prize;

	DialogScratchPrizeClickListener(DialogScratchFragment fragment, TextView view, LotteryManager.Lottery prize) {
		this.fragment = fragment;
		this.view = view;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		fragment.handler.post(new DialogScratchExchangeRunnable(this));
	}
}
