package com.dralera.widget;

/**
 * Slides the wheel of a SimpleNumberPicker back so its current value sits in the middle slot.
 */
final class SettleRunnable implements Runnable {
	private final SimpleNumberPicker picker;

	SettleRunnable(SimpleNumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {
		int distance = (int) (picker.baseOffset - picker.scrollOffset);
		if (distance != 0) {
			picker.lastScrollY = 0;
			picker.decelerateScroller.startScroll(0, 0, 0, distance, 300);
			picker.invalidate();
		}
	}
}
