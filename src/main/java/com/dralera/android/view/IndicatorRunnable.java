/*
 * Recomputes a title indicator's target scroll offset, retrying on the indicator's handler until
 * the indicator has a width. Each pass stops the scroll by zeroing its velocity. Once the width is
 * known, the pass redraws the indicator and stops retrying.
 */
package com.dralera.android.view;

final class IndicatorRunnable implements Runnable {
	final TitleIndicatorView indicator;

	IndicatorRunnable(TitleIndicatorView indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		// A zero width means layout has not happened yet, so the runnable reposts itself every 20
		// ms and marks a scroll as pending; the offset computed here is 0 because the width is 0.
		if (this.indicator.width == 0) {
			this.indicator.handler.postDelayed(this, 20L);
			this.indicator.scrollPending = true;
			int sliceWidth = this.indicator.width / this.indicator.titles.length;
			this.indicator.targetOffset = this.indicator.selectedIndex * sliceWidth;
			this.indicator.scrollVelocity = 0;
		} else {
			// Each title gets an equal slice of the width, so the offset is the selected slice's
			// left edge; for example, a width of 300 with 3 titles and index 2 gives 2 * 100 =
			// 200. The titles array must be non-empty or the division throws.
			int sliceWidth = this.indicator.width / this.indicator.titles.length;
			this.indicator.targetOffset = (this.indicator.selectedIndex * sliceWidth);
			this.indicator.scrollVelocity = 0;
			this.indicator.invalidate();
			this.indicator.handler.removeCallbacks(this);
		}
	}
}
