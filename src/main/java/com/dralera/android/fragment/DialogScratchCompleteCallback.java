/*
 * Receives GuaGuaKa's scratched event and hands the reveal to DialogScratchRevealRunnable, which
 * reads this object's text view, prize and layout to show the result.
 */
package com.dralera.android.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.android.proxy.LotteryManager;
import com.dralera.android.view.GuaGuaKa;

final class DialogScratchCompleteCallback implements GuaGuaKa.ScratchListener {
	final TextView view;
	final LotteryManager.Lottery prize;
	final LinearLayout layout;
	final DialogScratchFragment fragment;

	DialogScratchCompleteCallback(DialogScratchFragment fragment, TextView view, LotteryManager.Lottery prize, LinearLayout layout) {
		this.fragment = fragment;
		this.view = view;
		this.prize = prize;
		this.layout = layout;
	}

	@Override
	public final void onScratched() {
		// Posting to the fragment's handler queues the view updates instead of running them inside
		// the scratch callback.
		fragment.handler.post(new DialogScratchRevealRunnable(this));
	}

}
