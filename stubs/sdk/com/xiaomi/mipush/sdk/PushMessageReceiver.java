// Stand-in for the Xiaomi push receiver base: turns MiPushClient's broadcasts into onReceiveMessage / onCommandResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// This stub dispatches at once; the Xiaomi SDK queues the intent for its handling service
		// instead.
		Object message = intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE);
		if (message instanceof MiPushCommandMessage) {
			onCommandResult(context, (MiPushCommandMessage) message);
		} else if (message instanceof MiPushMessage) {
			onReceiveMessage(context, (MiPushMessage) message);
		}
	}

	public void onReceiveMessage(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}
}
