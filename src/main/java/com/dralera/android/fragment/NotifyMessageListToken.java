/*
 * Gson TypeToken subclass capturing LinkedList<MessageBean>, so Gson can deserialize a JSON array
 * of messages into that list type.
 */
package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.MessageBean;

import java.util.LinkedList;

final class NotifyMessageListToken extends TypeToken<LinkedList<MessageBean>> {
	final NotifySystemFragment fragment;

	NotifyMessageListToken(NotifySystemFragment fragment) {
		this.fragment = fragment;
	}
}
