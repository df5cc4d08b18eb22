/*
 * Receives the recommended-app list for DownloadActivity. The raw JSON is cached in Database under
 * recommend_apps_key before handleData renders it.
 */
package com.dralera.android.activity;

import com.dralera.android.message.MessageDialog;
import com.dralera.android.message.MessageType;
import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendAppsCallback extends ApiResponseHandler {

	final DownloadActivity activity;
	
	final boolean autoRefresh;

	RecommendAppsCallback(DownloadActivity outer, String bindingKey,boolean refresh) {
		super(bindingKey);
		this.activity = outer;
		this.autoRefresh = refresh;
	}

	@Override
	public void onData(JSONObject data) {
		Database.putHash("recommend_apps_key", data.toString());
		activity.handleData(data);
	}

	@Override
	public void handleStatus(int status, JSONObject message)
			throws JSONException {
		super.handleStatus(status, message);
		// With autoRefresh set, a bad status calls initData(false) instead of showing a message.
		// Without it, the user sees a message dialog.
		if(autoRefresh){
			activity.initData(false);
		}else{
			MessageDialog.make(activity, "数据跑的太慢了,同学你还是过会再来吧~",MessageType.DEFAULT).show();
		}
	}

}
