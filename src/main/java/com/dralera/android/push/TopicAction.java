/*
 * Push action that subscribes to its topic when action is "sub" and unsubscribes when it is
 * "unsub"; any other value or a null field does nothing.
 */
package com.dralera.android.push;

import com.dralera.android.proxy.PushProxy;

public final class TopicAction implements PushAction {
	private String topic = null;
	private String action = null;

	TopicAction(final String topic, final String action) {
		super();
		this.topic = topic;
		this.action = action;
	}

	@Override
	public final void execute() {
		if (topic != null && action != null) {
			if (action.equals("sub")) {
				PushProxy.subscribeTopic(topic);
			} else if (action.equals("unsub")) {
				PushProxy.unsubscribeTopic(topic);
			}
		}
	}
}
