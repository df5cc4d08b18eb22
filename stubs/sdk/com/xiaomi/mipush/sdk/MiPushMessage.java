// Stand-in for a Xiaomi push message as handed to PushMessageReceiver.onReceiveMessage.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
	private final String content;

	MiPushMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
