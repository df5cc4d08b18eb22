package com.dralera.android.base;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

// Reloads the question page a second after the user pulls to refresh.
final class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener {

    // Instance fields
    final BaseQuestionFragment fragment;

    // Constructors

    QuestionRefreshListener(final BaseQuestionFragment _fragment) {

        fragment = _fragment;
    }

    /**
     * Runs on every pull whatever the mode; the actual reload is deferred one second on the
     * fragment's handler, so it happens on the handler's thread.
     */
    @Override
    public final void onRefresh(final PullToRefreshBase.RefreshMode mode) {

        LogUtils.logInfo2();

        // Post refresh task.
        this.fragment.handler.postDelayed(new WebReloadTask(this), 1000L);
    }
}
