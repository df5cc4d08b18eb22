package com.dralera.android.pull2refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A refreshable view with a hint above and below it. Pulling down at its top or up at its end
 * opens the hint; letting go past the threshold reports the edge to the OnRefreshListener until
 * onRefreshComplete() closes the hint again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(RefreshMode mode);
	}

	/** The edge pulled: TOP refreshes, BOTTOM loads more. */
	public enum RefreshMode {
		TOP, BOTTOM
	}

	private static final String[][] HINTS = { { "下拉刷新", "松开刷新", "正在刷新..." },
			{ "上拉加载更多", "松开加载更多", "正在加载..." } };

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private final int threshold;
	private OnRefreshListener listener;
	private int mode = 3;
	private RefreshMode pulling;
	private boolean refreshing;
	private float startY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = createHint(context);
		footer = createHint(context);
		refreshableView = createRefreshableView(context);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Bit 1 allows the pull at the top, bit 2 at the end; 0 or 4 allows none. */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		setHintHeight(header, 0);
		setHintHeight(footer, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			pulling = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - startY;
			if (dy > touchSlop && (mode & 1) != 0 && isReadyForPullStart()) {
				pulling = RefreshMode.TOP;
			} else if (dy < -touchSlop && (mode & 2) != 0 && isReadyForPullEnd()) {
				pulling = RefreshMode.BOTTOM;
			}
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (pulling == null) {
			// No child took the touch (an empty list is hidden behind its empty view): the pull
			// is picked up here.
			onInterceptTouchEvent(ev);
			return pulling != null || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		TextView hint = pulling == RefreshMode.TOP ? header : footer;
		String[] texts = HINTS[pulling.ordinal()];
		int distance = (int) Math.abs(ev.getY() - startY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			hint.setText(texts[distance >= threshold ? 1 : 0]);
			setHintHeight(hint, distance);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (distance >= threshold && listener != null) {
				refreshing = true;
				hint.setText(texts[2]);
				setHintHeight(hint, threshold);
				listener.onRefresh(pulling);
			} else {
				onRefreshComplete();
			}
			break;
		}
		return true;
	}

	private static TextView createHint(Context context) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		hint.setTextColor(Color.GRAY);
		return hint;
	}

	private static void setHintHeight(TextView hint, int height) {
		hint.getLayoutParams().height = height;
		hint.requestLayout();
	}
}
