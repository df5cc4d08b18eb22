/*
 * Reacts to any broadcast delivered to it and ignores the intent's contents. It reinitialises the
 * alarms through AlarmProxy.init and then starts PushPulseService.
 */
package com.dralera.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralera.android.util.Logger;
import com.dralera.android.push.PushPulseService;

/**
 * 
 * 收到系统广播后,重新初始化定时闹钟并启动推送服务
 */
public class GuardReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		// 接收到系统广播时,启动定时闹钟后台服务
		Logger.info("GuardReceiver init AlarmProxy");
		AlarmProxy.init(context);
		Intent i = new Intent(context, PushPulseService.class);
		context.startService(i);
	}
}
