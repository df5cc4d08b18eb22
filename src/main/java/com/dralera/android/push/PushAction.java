/*
 * One unit of work decoded from a push payload, run by PushProcessor.process.
 */
package com.dralera.android.push;

import org.json.JSONException;

public interface PushAction {
	void execute() throws JSONException;
}
