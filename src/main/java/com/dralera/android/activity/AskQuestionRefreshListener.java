/*
 * Pull-to-refresh handler for the question list. A bottom pull fetches more, starting from the
 * size of the static AskQuestionActivity.questionList, and any other mode fetches again from 0.
 */
package com.dralera.android.activity;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

// Referenced classes of package com.dralera.android.activity:
//            AskQuestionActivity

final class AskQuestionRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{

    AskQuestionRefreshListener(AskQuestionActivity askquestionactivity)
    {
        super();
        activity = askquestionactivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase.RefreshMode refreshmode)
    {
        if(refreshmode == PullToRefreshBase.RefreshMode.BOTTOM)
        {
            LogUtils.logInfo2();
            // The offset comes from the static list, not from the activity instance; with 15
            // questions held, the next fetch starts at 15.
            activity.fetchAsk(AskQuestionActivity.questionList.size());
        } else
        {
            LogUtils.logInfo2();
            activity.fetchAsk(0);
        }
    }

    final AskQuestionActivity activity;
}
