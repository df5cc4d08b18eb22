/*
 * Gives PullToRefreshBase a plain ListView and the two edge checks its touch handling asks before
 * a pull may start.
 */
package com.dralera.android.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView: the top pull needs the first row fully shown, the end pull
 * the last one.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		// Gives the list the platform list id, so a lookup by android.R.id.list finds it.
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		// An empty list is ready at both edges; otherwise row 0 must be on screen with its top not
		// above the top padding.
		return list.getCount() == 0
				|| list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		// With no rows laid out, getChildAt gets -1 and yields null, which the null check turns
		// into false.
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
