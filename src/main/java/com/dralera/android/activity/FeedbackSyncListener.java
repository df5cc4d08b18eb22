/*
 * Keeps FeedBackActivity's message list in step with the feedback conversation. After a user reply
 * is sent or a developer reply arrives, the adapter is refreshed and the list is moved to the last
 * reply.
 */
package com.dralera.android.activity;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

final class FeedbackSyncListener implements Conversation.SyncListener {

	final FeedBackActivity activity;

	FeedbackSyncListener(FeedBackActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onSendUserReply(List<Reply> arg0) {
		activity.adapter.notifyDataSetChanged();
		// Both callbacks ignore their argument and read the conversation's full reply list
		// instead.
		activity.messageList.setSelection(activity.conversation.getReplyList().size()-1);
	}

	@Override
	public final void onReceiveDevReply(List<DevReply> arg0) {
		activity.adapter.notifyDataSetChanged();
		activity.messageList.setSelection(activity.conversation.getReplyList().size()-1);
	}

}
