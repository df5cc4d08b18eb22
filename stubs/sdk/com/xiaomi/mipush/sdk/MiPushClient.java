// Stand-in for the Xiaomi push client: state in SharedPreferences; each result goes as a com.xiaomi.mipush.RECEIVE_MESSAGE broadcast to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";
	static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	static final String EXTRA_MESSAGE = "mipush_message";

	private MiPushClient() {
	}

	/** The registration id is made once per install and reported with each registration. */
	public static void registerPush(Context context, String appId, String appKey) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			deliver(context, new MiPushCommandMessage("register", 1, "missing app id or key", new ArrayList<String>()));
			return;
		}
		SharedPreferences prefs = prefs(context);
		String regId = prefs.getString("reg_id", null);
		if (regId == null) {
			// The registration id is made locally here, whereas Xiaomi's client gets it from its
			// push service.
			regId = UUID.randomUUID().toString();
			prefs.edit().putString("reg_id", regId).apply();
		}
		succeed(context, "register", regId);
	}

	public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin,
			String category) {
		String start = String.format(Locale.US, "%02d:%02d", startHour, startMin);
		String end = String.format(Locale.US, "%02d:%02d", endHour, endMin);
		prefs(context).edit().putString("accept_time", start + "-" + end).apply();
		succeed(context, "accept-time", start, end);
	}

	public static void setAlias(Context context, String alias, String category) {
		change(context, "aliases", "set-alias", alias, true);
	}

	public static void unsetAlias(Context context, String alias, String category) {
		change(context, "aliases", "unset-alias", alias, false);
	}

	public static void subscribe(Context context, String topic, String category) {
		change(context, "topics", COMMAND_SUBSCRIBE_TOPIC, topic, true);
	}

	public static void unsubscribe(Context context, String topic, String category) {
		change(context, "topics", COMMAND_UNSUBSCRIBE_TOPIC, topic, false);
	}

	/** For the host (tests): delivers a pushed message with this content to the app's receiver. */
	public static void deliverMessageForTest(Context context, String content) {
		deliver(context, new MiPushMessage(content));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
	}

	/** An empty alias or topic is ignored. */
	private static void change(Context context, String key, String command, String value, boolean add) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		SharedPreferences prefs = prefs(context);
		// Aliases and topics are kept only in the app's preferences here, whereas Xiaomi's client
		// records them with its push service.
		Set<String> values = new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
		if (add) {
			values.add(value);
		} else {
			values.remove(value);
		}
		prefs.edit().putStringSet(key, values).apply();
		succeed(context, command, value);
	}

	private static void succeed(Context context, String command, String... arguments) {
		deliver(context, new MiPushCommandMessage(command, 0, null, new ArrayList<String>(Arrays.asList(arguments))));
	}

	private static void deliver(Context context, Serializable message) {
		Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			context.sendBroadcast(new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name)
					.putExtra(EXTRA_MESSAGE, message));
		}
	}
}
