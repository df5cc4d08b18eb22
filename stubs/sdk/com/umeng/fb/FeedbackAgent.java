// Stand-in for the Umeng feedback agent: the default conversation and the user info live in the app's SharedPreferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FeedbackAgent {
	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
	}

	public Conversation getDefaultConversation() {
		String id = prefs.getString("default_conversation", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("default_conversation", id).apply();
		}
		return new Conversation(prefs, id);
	}

	/** The welcome text opens an empty default conversation as the developer's first reply. */
	public void setWelcomeInfo(String welcome) {
		Conversation conversation = getDefaultConversation();
		if (conversation.getReplyList().isEmpty()) {
			conversation.addDevReply(welcome);
		}
	}

	public UserInfo getUserInfo() {
		String stored = prefs.getString("user_info", null);
		if (stored == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(stored);
			UserInfo info = new UserInfo();
			info.setContact(toMap(json.optJSONObject("contact")));
			info.setRemark(toMap(json.optJSONObject("remark")));
			return info;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setUserInfo(UserInfo info) {
		JSONObject json = new JSONObject();
		try {
			if (info.getContact() != null) {
				json.put("contact", new JSONObject(info.getContact()));
			}
			if (info.getRemark() != null) {
				json.put("remark", new JSONObject(info.getRemark()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		prefs.edit().putString("user_info", json.toString()).apply();
	}

	private static Map<String, String> toMap(JSONObject json) {
		if (json == null) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.optString(key));
		}
		return map;
	}
}
