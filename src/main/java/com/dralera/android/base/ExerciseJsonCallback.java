/*
 * Response handler built with an API method name for an exercise activity; when data arrives it
 * only writes a log entry and leaves the payload unused.
 */
package com.dralera.android.base;

import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

final class ExerciseJsonCallback extends ApiResponseHandler {

	final BaseExerciseActivity activity;
	
	ExerciseJsonCallback(BaseExerciseActivity activity, String method){
		super(method);
		this.activity = activity;
	}
	
	@Override
	public final void onData(JSONObject data) {
		LogUtils.logInfo4();
	}
}
