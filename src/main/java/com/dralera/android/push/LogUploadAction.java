/*
 * Push action whose execution only calls LogUtils.logDebug2.
 */
package com.dralera.android.push;

import com.dralera.android.util.LogUtils;

public final class LogUploadAction implements PushAction {

	@Override
	public final void execute() {
		LogUtils.logDebug2();
	}
}
