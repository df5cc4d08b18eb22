/*
 * The constructor turns a push message's data object into a MessageBean, stores it through
 * MessageProxy, records a receive event and loads notification settings from the database. execute
 * shows a notification when the settings allow it and parsing succeeded. A parse failure leaves
 * message null and settings non-null, so execute does not fail on them and shows nothing.
 */
package com.dralera.android.push;

import android.text.TextUtils;

import com.dralera.android.AppContext;
import com.dralera.android.activity.NotifyActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.model.MessageBean;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.storage.Database;
import com.dralera.android.util.NotificationHelper;

import org.json.JSONObject;

public final class MessageAction implements PushAction {
	private JSONObject settings = null;
	private MessageBean message;

	public MessageAction(final JSONObject json) {
		try {
			if (json != null) {
				if (message == null) {
					message = new MessageBean();
				}

				JSONObject content = json.getJSONObject("content");

				message.setId(json.getString("id"));
				message.setType(json.getString("type"));

				if ("wenda".equals(message.getType())) {
					// 问答，回答，答案
					String imgUrl = content.optString("img_url");
					// A literal "null" string counts as no image; with an image the text becomes
					// the {图片} prefix plus the content, which falls back to empty.
					boolean isNullOrEmpty = TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl);
					if (isNullOrEmpty) {
						message.setContent(content.getString("content"));
					} else {
						String title = content.getString("content");
						if (TextUtils.isEmpty(title) || "null".equals(title)) {
							title = "";
						}
						message.setContent("{图片} " + title);
					}

					String username = content.getString("username");
					String kind = content.getString("kind");
					// Any other kind value leaves the title unset.
					if (kind != null) {
						if ("solution".equals(kind)) {
							message.setTitle(username + "回答了你");
						} else if ("comment".equals(kind)) {
							message.setTitle(username + "评论了你");
						} else if ("favour".equals(kind)) {
							message.setTitle(username + "赞了你的回答");
						}
					}
				} else if ("link".equals(message.getType())) {
					message.setContent(content.getString("title"));
					message.setTitle(AppContext.config.getLabel());
				} else {
					// 静态自定义消息内容
					message.setContent(content.getString("content"));
					message.setTitle(content.getString("title"));
				}

				// Stored before settings are read; a failure after this point still clears
				// message, so a stored message then gets no notification.
				MessageProxy.insertMessage(message.getId(), json.getString("type"), json.getLong("timestamp"), content.toString());
				Analytics.trackEvent("push", "receive", message.getId(), 3);
				if (json.getString("type").equals("wenda")) {
					MessageProxy.schedulePullWenda();
				}
			}

			// Runs even when json is null, which leaves message null; malformed stored settings
			// fall back to an empty object.
			String data = Database.getHash("setting_data");
			try {
				if (data != null) {
					settings = new JSONObject(data);
				} else {
					settings = new JSONObject();
				}
			} catch (final Exception ex) {
				settings = new JSONObject();
				Analytics.logException("[NotificationMessage]", ex);
			}
		} catch (Exception e) {
			message = null;
			if (settings == null) {
				settings = new JSONObject();
			}
			Analytics.logException("[Notification] parse error", e);
			e.printStackTrace();
		}
	}

	@Override
	public final void execute() {
		// A missing setting defaults to showing notifications.
		boolean receiveMessage = settings.optBoolean("key_recive_message", true);
		boolean isWenda = message != null && "wenda".equals(message.getType());

		if (receiveMessage && message != null) {
			NotificationHelper helper = new NotificationHelper();
			helper.setActivityClass(NotifyActivity.class);
			// Wenda messages use their own notification channel, and all other types use the
			// system push channel.
			String channel = isWenda ? "notification_wenda_message" : "notification_sys_push";
			helper.setChannel(channel);
			helper.setMessageId(message.getId());
			helper.setContent(message.getContent());
			helper.setTitle(message.getTitle());
			helper.show();
		}
	}

}
