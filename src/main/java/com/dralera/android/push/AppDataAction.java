package com.dralera.android.push;

import com.dralera.android.AppChecker;
import com.dralera.android.task.DaemonScheduler;

import org.json.JSONObject;

public final class AppDataAction implements PushAction {
	private JSONObject data;
	private final String channel = "QQ微信";

	public AppDataAction(final JSONObject json) {
		data = json;
	}

	@Override
	public final void execute() {
		// The JSON data and channel are held but not used; execution only schedules an AppChecker.
		AppChecker checker = new AppChecker();
		DaemonScheduler.schedule(checker);
	}

}
