// Stand-in for the Umeng feedback conversation: replies kept in SharedPreferences; sync hands new ones to the listener.
package com.umeng.fb.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation {
	public interface SyncListener {
		void onSendUserReply(List<Reply> replies);

		void onReceiveDevReply(List<DevReply> replies);
	}

	private final SharedPreferences prefs;
	private final String id;
	private List<Reply> replies;

	public Conversation(SharedPreferences prefs, String id) {
		this.prefs = prefs;
		this.id = id;
		replies = load();
	}

	public String getId() {
		return id;
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content, new Date(), false));
		save();
	}

	/** Stores a reply from the developer side; the next sync hands it to the listener. */
	public void addDevReply(String content) {
		replies.add(new DevReply(content, new Date(), false));
		save();
	}

	/**
	 * No server is contacted: sync only marks the locally stored unsynced replies as synced and
	 * reports them, whereas Umeng sends user replies to its feedback service and fetches developer
	 * replies from it.
	 */
	public void sync(final SyncListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				replies = load();
				List<Reply> sent = new ArrayList<Reply>();
				List<DevReply> received = new ArrayList<DevReply>();
				for (Reply reply : replies) {
					if (!reply.synced) {
						reply.synced = true;
						if (reply instanceof DevReply) {
							received.add((DevReply) reply);
						} else {
							sent.add(reply);
						}
					}
				}
				save();
				if (listener != null) {
					listener.onSendUserReply(sent);
					listener.onReceiveDevReply(received);
				}
			}
		});
	}

	private List<Reply> load() {
		List<Reply> list = new ArrayList<Reply>();
		try {
			JSONArray array = new JSONArray(prefs.getString("conversation_" + id, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Date date = new Date(o.getLong("time"));
				boolean synced = o.getBoolean("synced");
				list.add(o.getBoolean("dev") ? new DevReply(o.getString("content"), date, synced)
						: new Reply(o.getString("content"), date, synced));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				array.put(new JSONObject().put("content", reply.getContent())
						.put("time", reply.getDatetime().getTime())
						.put("dev", reply instanceof DevReply).put("synced", reply.synced));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		prefs.edit().putString("conversation_" + id, array.toString()).apply();
	}
}
