/*
 * Picks a PushAction from a push payload's type field at construction and runs it in process.
 * Unknown types and parse failures leave no action, so process does nothing. Failures while
 * executing are logged, not thrown.
 */
package com.dralera.android.push;

import com.dralera.android.analytics.Analytics;

import org.json.JSONObject;

public final class PushProcessor {
	private final JSONObject data;
	private PushAction action;

	public PushProcessor(final JSONObject json) {
		super();
		data = json;
		try {
			String type = data.getString("type");
			if (type.equals("message")) {
				action = new MessageAction(data.getJSONObject("data"));
			} else if (type.equals("log")) {
				action = new LogUploadAction();
			} else if (type.equals("appdata")) {
				// optJSONObject is used here, so a missing data object still yields an action.
				action = new AppDataAction(data.optJSONObject("data"));
			} else if (type.equals("subscribe")) {
				JSONObject innerJson = data.getJSONObject("data");
				action = new TopicAction(innerJson.getString("topic"), innerJson.getString("action"));
			} else if (type.equals("banner")) {
				action = new BannerAction(data.getJSONObject("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void process() {
		if (action != null) {
			try {
				action.execute();
			} catch (final Exception e) {
				Analytics.logException("[PushProcessor]error processing()", e);
			}
		}
	}

}
