/*
 * Toggles CommentQActivity's header between expanded and collapsed. It swaps the toggle's label
 * and drawable to match: chakan when collapsing and shouhui when expanding.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.android.util.LogUtils;
import com.dralera.lib.R;

final class QuicklookToggleListener implements View.OnClickListener {

	final CommentQActivity	activity;

	QuicklookToggleListener(CommentQActivity outer) {
		this.activity = outer;

	}

	@Override
	public final void onClick(View v) {
		// The label is chosen from the state before the toggle, so it names the action the next
		// click will perform.
		if (activity.headerLayout.isExpanded()) {
			activity.setQuicklookTextDrawable("查看原题", activity.getResources().getDrawable(R.drawable.chakan));
			activity.headerLayout.collapse();
		}
		else {
			activity.setQuicklookTextDrawable("收回", activity.getResources().getDrawable(R.drawable.shouhui));
			activity.headerLayout.expand();
		}

		LogUtils.logInfo1();
	}

}
