/*
 * Ends the fragment's swipe refresh and shows a red tip if loading failed, then passes the success
 * flag on to the fragment's listener.
 */
package com.dralera.android.fragment;

import com.dralera.android.util.TipUtil;
import com.dralera.chuzhong.R;

/** Hands TaskLoader's result to the LoadingFragment's listener. */
public final class LoadCallback {
	private final LoadingFragment fragment;

	public LoadCallback(LoadingFragment fragment) {
		this.fragment = fragment;
	}

	public void onLoaded(boolean success) {
		// A detached fragment gets nothing, not even the listener call.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.mSwipeRefreshLayout.setRefreshing(false);
		if (!success) {
			TipUtil.show("题目加载失败,请检查网络后重试", R.drawable.supertoast_red);
		}
		fragment.listener.onLoaded(success);
	}
}
