package com.dralera.widget.circlescrollerv2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that turns its pages by itself at a fixed interval and, in mode 1, goes round from the
 * last page to the first; swiping can be switched off.
 */
public class CircleScrollView extends ViewPager implements Runnable {

	public interface OnPagingListener {
		void onPaging(int page);
	}

	private boolean shouldPaging = true;
	private int mode;
	private long interval;
	private int step;

	public CircleScrollView(Context context) {
		super(context);
	}

	public CircleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShouldPaging(boolean paging) {
		shouldPaging = paging;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** Moves step pages on every interval ms while the view is attached. */
	public void startAutoScroll(long interval, int step) {
		this.interval = interval;
		this.step = step;
		removeCallbacks(this);
		postDelayed(this, interval);
	}

	@Override
	public void run() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		int next = getCurrentItem() + step;
		if (count > 1 && (next < count || mode == 1)) {
			setCurrentItem(next % count, next < count);
		}
		postDelayed(this, interval);
	}

	public void setOnPagingListener(final OnPagingListener listener) {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				listener.onPaging(position);
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (interval > 0) {
			startAutoScroll(interval, step);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return shouldPaging && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return shouldPaging && super.onTouchEvent(event);
	}
}
