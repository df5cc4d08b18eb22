/*
 * Turns pull-to-refresh gestures on the answer list into fetches. A pull from the bottom loads
 * more, starting at the current answer count, and any other mode reloads from offset 0.
 */
package com.dralera.android.activity;

import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.util.LogUtils;

// Referenced classes of package com.dralera.android.activity:
//            AnswerQuestionActivity

final class AnswerRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{

    AnswerRefreshListener(AnswerQuestionActivity answerquestionactivity)
    {
        super();
        activity = answerquestionactivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase.RefreshMode refreshmode)
    {
        if(refreshmode == PullToRefreshBase.RefreshMode.BOTTOM)
        {
            LogUtils.logInfo2();
            // Passing answers.size() as the offset asks for the entries after those already held;
            // with 20 answers loaded, the next fetch starts at 20.
            activity.fetchAnswer(activity.answers.size());
            return;
        } else
        {
            LogUtils.logInfo2();
            activity.fetchAnswer(0);
            return;
        }
    }

    final AnswerQuestionActivity activity;
}
