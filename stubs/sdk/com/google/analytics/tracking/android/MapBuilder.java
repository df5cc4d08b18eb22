// Stand-in for the Google Analytics v3 hit builder.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder(String hitType) {
		map.put("&t", hitType);
	}

	public static MapBuilder createAppView() {
		return new MapBuilder("appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder("event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value == null ? null : value.toString());
	}

	public static MapBuilder createException(String description, Boolean fatal) {
		return new MapBuilder("exception").set("&exd", description)
				.set("&exf", fatal == null ? null : (fatal ? "1" : "0"));
	}

	/** A null value leaves the field out. */
	public MapBuilder set(String key, String value) {
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
