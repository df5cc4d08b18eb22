// Stand-in for the Google Analytics v3 field names (measurement protocol parameters).
package com.google.analytics.tracking.android;

public final class Fields {
	public static final String SCREEN_NAME = "&cd";

	private Fields() {
	}

	public static String customDimension(int index) {
		return "&cd" + index;
	}
}
