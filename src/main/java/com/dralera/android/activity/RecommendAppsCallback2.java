package com.dralera.android.activity;

import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/**
 * Stores the raw recommended-apps reply as a JSON string under recommend_apps_key in the Database
 * hash store. Errors are left to the base handler.
 */
final class RecommendAppsCallback2 extends ApiResponseHandler {
	final SplashActivity activity;

	RecommendAppsCallback2(SplashActivity activity, String name) {
		super(name);
		this.activity = activity;

	}

	@Override
	public final void onData(JSONObject data) {
		Database.putHash("recommend_apps_key", data.toString());
	}
}
