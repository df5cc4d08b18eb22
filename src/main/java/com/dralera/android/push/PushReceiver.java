/*
 * Handles MiPush SDK callbacks. Message content is parsed as JSON and handed to a PushProcessor
 * that runs at once on the callback's thread, and parse errors are logged. Command results need a
 * zero result code and at least one argument before anything is done.
 */
package com.dralera.android.push;

import android.content.Context;
import android.util.Log;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.proxy.PushProxy;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onReceiveMessage(final Context context, final MiPushMessage message) {
		try {
			// 消息内容
			String data = message.getContent();
			String logger = "received a message, data: " + data;
			JSONObject json = new JSONObject(data);
			PushProcessor processor = new PushProcessor(json);
			processor.process();
		} catch (Exception ex) {
			Analytics.logError("[PushReceiver]:onReceiveMessage" + ex.toString());
		}
	}

	@Override
	public void onCommandResult(final Context context, final MiPushCommandMessage message) {
		String command = message.getCommand();
		long errorCode = message.getResultCode();
		// Any non-zero result code counts as failure and ends handling.
		if (0L != errorCode) {
			Analytics.logError("[PushProxy] call api failed, command: " + command + ", error code: " + errorCode + ", error infor: "
					+ message.getReason());
			return;
		}
		List<String> arguments = message.getCommandArguments();
		if (arguments == null || arguments.size() == 0) {
			Analytics.logError("[PushProxy] call api failed, null arguments");
			return;
		}
		// These commands need exactly one argument, and other counts fall through with no effect.
		// Only a registration result changes state, by storing the device id in PushProxy.
		if ("register".equals(command) && arguments.size() == 1) {
			String deviceId = arguments.get(0);
			PushProxy.setDeviceId(deviceId);
			Log.i("[Push]", "received the device id: " + deviceId);
		} else if ("set-alias".equals(command) && arguments.size() == 1) {
			String alias = arguments.get(0);
			Log.i("[Push]", "register alias succeed: " + alias);
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command) && arguments.size() == 1) {
			String topic = arguments.get(0);
			Log.i("[Push]", "subscribe topic succeed: " + topic);
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command) && arguments.size() == 1) {
			String topic = arguments.get(0);
			Log.i("[Push]", "unsubscribe topic succeed: " + topic);
		} else if ("accept-time".equals(command)) {
			arguments.size();
		}
	}
}
