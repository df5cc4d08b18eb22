/*
 * Reveals a scratched card: it shows the prize text and its layout, submits the prize when its
 * status is 1, clears the stored lottery, then plays a one-shot star particle burst over the card.
 */
package com.dralera.android.fragment;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.plattysoft.leonids.ParticleSystem;
import com.dralera.android.proxy.LotteryManager;
import com.dralera.lib.R;

final class DialogScratchRevealRunnable implements Runnable {
	final DialogScratchCompleteCallback callback;

	DialogScratchRevealRunnable(DialogScratchCompleteCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.view.setText(this.callback.prize.getContent());
		
		this.callback.layout.setVisibility(View.VISIBLE);
		this.callback.view.setVisibility(View.VISIBLE);

		// markCompleted runs before submitLottery so the submitted prize is already marked; prizes
		// with any other status are shown but not submitted.
		if (this.callback.prize.getStatus() == 1) {
			this.callback.prize.markCompleted();
			LotteryManager.submitLottery(this.callback.prize);
		}
		
		LotteryManager.clearLottery();
		//粒子效果
		new ParticleSystem(this.callback.fragment.guaguaContainer, 30, R.drawable.guagua_star, 1000)
				.setFadeOut(300, new AccelerateInterpolator()).setSpeedRange(0.1f, 0.25f)
				.setRotationSpeedRange(90, 180).setScaleRange(0.7f, 1.3f)
				.oneShot(this.callback.fragment.guaguaView, 30);
	}
}
