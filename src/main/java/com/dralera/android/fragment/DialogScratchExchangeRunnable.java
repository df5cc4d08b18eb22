/*
 * Runs the prize button's action, chosen by the button's current text: the redeem-now label opens
 * CashActivity on the prize info URL for this lottery id, and any other text dismisses the dialog
 * and finishes the host activity.
 */
package com.dralera.android.fragment;

import android.content.Intent;

import com.dralera.android.activity.CashActivity;
import com.dralera.android.AppContext;

final class DialogScratchExchangeRunnable implements Runnable {
	final DialogScratchPrizeClickListener listener;

	DialogScratchExchangeRunnable(DialogScratchPrizeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (("马上兑换").equals(this.listener.view.getText().toString().trim())) {
			Intent intent = new Intent(this.listener.fragment.getActivity(), CashActivity.class);
    		intent.putExtra("tag_url", AppContext.config.getBaseUrl()+ "/campaign/prize/info?lid=" + this.listener.prize.getLotteryId());
    		this.listener.fragment.getActivity().startActivity(intent);
    		// Relabelling the button means a later click takes the dismiss-and-finish branch.
    		this.listener.view.setText("刷题赚卡");
		} else {
			this.listener.fragment.dismiss();
		    this.listener.fragment.getActivity().finish();
		}
	}
}
