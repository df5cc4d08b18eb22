/*
 * Turns pull-to-refresh gestures into CommentQActivity.fetchComment calls. A bottom pull passes
 * the current size of the shared static commentList, so with 20 comments loaded it calls
 * fetchComment(20). Any other mode passes 0.
 */
package com.dralera.android.activity;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

final class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener {

    CommentRefreshListener(final CommentQActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase.RefreshMode mode) {
        // Pulling from the bottom loads more, otherwise reload from the start
        if (mode == PullToRefreshBase.RefreshMode.BOTTOM) {
            LogUtils.logInfo2();
            this.activity.fetchComment(CommentQActivity.commentList.size());
        }
        else {
            LogUtils.logInfo2();
            this.activity.fetchComment(0);
        }
    }

    final CommentQActivity activity;
}
