/*
 * On every broadcast it receives, whatever the action, it calls AlarmProxy.init with the receiving
 * context and then starts PushPulseService, in that order.
 */
package com.dralera.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralera.android.alarm.AlarmProxy;
import com.dralera.android.push.PushPulseService;
import com.dralera.android.util.Logger;

/**
 * 守护广播接收器，初始化闹钟并启动推送服务
 * 
 */
public class GuardReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("GuardReceiver init AlarmProxy");
		AlarmProxy.init(context);
		context.startService(new Intent(context, PushPulseService.class));
	}
}
