/*
 * Animates a ring's sweep toward its progress value by re-sending itself every 25 ms, updating the
 * percent text and redrawing on each step.
 */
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
		// Progress is a percentage, so multiplying by 3.6 gives degrees, with 100 giving 360.
		float angle = this.ring.progress * 3.6F;
		// The animation ends by snapping to the exact angle and final text once the sweep has
		// passed the target or 1500 ms of ticks (60 steps) have elapsed.
		if ((this.ring.sweepAngle > angle) || (this.ring.animationTick >= 1500.0F)) {
			this.ring.percentText = RingView.formatPercent(this.ring.progress) + "%";
			this.ring.sweepAngle = angle; 
		} else {
			this.ring.handler.sendEmptyMessageDelayed(0, 25L);
			this.ring.animationTick += 25;
			// The text is derived from the previous step's sweep, converted back to a percent, so
			// it trails the arc by one step.
			this.ring.percentText = RingView.formatPercent(this.ring.sweepAngle / 3.6F) + "%";
			// Ease-out curve 1 - (1 - t)^2 with t = tick / 1500; for example, progress 50 gives
			// 180 degrees, and at tick 750 the factor is 0.75, so the sweep is 135.
			float factor = 1.0F - (1.0F - this.ring.animationTick / 1500.0F) * (1.0F - this.ring.animationTick / 1500.0F);
			this.ring.sweepAngle = angle * factor;
		}
		this.ring.postInvalidate();
	}
}
