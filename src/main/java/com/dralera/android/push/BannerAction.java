/*
 * Push action that stores a banner as a message from its id, type, timestamp and content fields,
 * then records a receive event. A missing field throws JSONException before anything is stored.
 */
package com.dralera.android.push;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.proxy.MessageProxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerAction implements PushAction {
	private final JSONObject data;

	public BannerAction(final JSONObject json) {
		data = json;
	}

	@Override
	public final void execute() throws JSONException {
		MessageProxy.insertMessage(data.getString("id"), data.getString("type"), data.getLong("timestamp"), data.getJSONObject("content")
				.toString());
		Analytics.trackEvent("push", "receive", data.getString("id"), 3);
	}

}
