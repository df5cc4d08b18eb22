package com.dralera.android.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.dralera.android.web.DraleraWebView;

/**
 * Pull-to-refresh around a DraleraWebView; only the pull at the top of the page counts.
 */
public class PullToRefreshWebView extends PullToRefreshBase<DraleraWebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DraleraWebView createRefreshableView(Context context) {
		return new DraleraWebView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return false;
	}
}
