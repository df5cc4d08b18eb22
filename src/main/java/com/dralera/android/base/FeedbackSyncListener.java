/*
 * Sync callback for feedback conversations. When developer replies arrive, it posts one local
 * notification whose tap target is FeedBackActivity. Results for the user's own sent replies are
 * ignored.
 */
package com.dralera.android.base;

import android.app.Activity;

import com.dralera.android.activity.FeedBackActivity;
import com.dralera.android.util.NotificationHelper;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

public final class FeedbackSyncListener implements Conversation.SyncListener {

    // Instance fields
    final Activity activity;

    public FeedbackSyncListener(final Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onSendUserReply(final List<Reply> list) {

    }

    @Override
    public final void onReceiveDevReply(final List<DevReply> list) {

        // A null or empty batch posts nothing, so a sync with no new developer replies stays
        // silent.
        if (list != null && list.size() > 0) {
            final NotificationHelper helper = new NotificationHelper();
            helper.setActivityClass(FeedBackActivity.class);
            // Only the last reply in the batch is shown. For a batch of three, the text comes from
            // index 2.
            helper.setContent(list.get(list.size() - 1).getContent());
            helper.setChannel("notification_feedback");
            helper.show();
        }
    }
}
