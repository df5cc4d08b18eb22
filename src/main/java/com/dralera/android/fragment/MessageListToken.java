/*
 * Gson TypeToken that captures the generic type LinkedList<MessageBean>, so a JSON message list
 * can be deserialized into that list type.
 */
package com.dralera.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.MessageBean;

import java.util.LinkedList;

final class MessageListToken extends TypeToken<LinkedList<MessageBean>>
{
    final NotifyAskAnswerFragment fragment;

    MessageListToken(NotifyAskAnswerFragment notifyaskanswerfragment)
    {
        super();
        fragment = notifyaskanswerfragment;
    }
}
