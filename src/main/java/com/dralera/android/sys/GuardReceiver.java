/*
 * Reschedules the app's alarms through AlarmScheduler on every broadcast it is registered for,
 * whatever the action.
 */
package com.dralera.android.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralera.android.proxy.AlarmScheduler;
import com.dralera.android.util.LogUtils;

/**
 * * 后台服务运行守卫广播接收器
 */
public class GuardReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.logError2();
		AlarmScheduler.scheduleAlarms(context);
	}
}
