package com.dralera.android.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class RingHandler extends Handler {
	final RingView ring;

	RingHandler(RingView view) {
		this.ring = view;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Percent to degrees: 100% is 360 degrees, so 50% gives 180.
		float angle = this.ring.targetPercent * 3.6F;
		// Stops at the target or after 1500 ms, snapping to the exact final value.
		if ((this.ring.currentAngle > angle) || (this.ring.elapsedTime >= 1500.0F)) {
			this.ring.percentText = RingView.formatPercent(this.ring.targetPercent) + "%";
			this.ring.currentAngle = angle; 
		} else {
			this.ring.animHandler.sendEmptyMessageDelayed(0, 25L);
			RingView.refreshRing(this.ring);
			this.ring.percentText = RingView.formatPercent(this.ring.currentAngle / 3.6F) + "%";
			// Ease-out curve 1 - (1 - t)^2 over 1500 ms; halfway (750 ms) gives 0.75 of the target
			// angle.
			float factor = 1.0F - (1.0F - this.ring.elapsedTime / 1500.0F) * (1.0F - this.ring.elapsedTime / 1500.0F);
			this.ring.currentAngle = angle * factor;
		}
		this.ring.postInvalidate();
	}
}
