package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.MessageBean;

import java.util.LinkedList;

/** The list type Gson reads stored messages into. */
final class MessageListType extends TypeToken<LinkedList<MessageBean>> {
	MessageListType(CommunityHistoryModuleFragment fragment) {
	}
}
