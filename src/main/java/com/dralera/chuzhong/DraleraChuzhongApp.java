/*
 * Starts Bugly crash reporting tagged with the UMENG_CHANNEL manifest meta-data, stops Umeng
 * catching uncaught exceptions, then installs ChuzhongConfig before the base onCreate.
 */
package com.dralera.chuzhong;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.dralera.android.PackageUtils;
import com.dralera.android.sys.DraleraApp;
import com.umeng.analytics.MobclickAgent;

public class DraleraChuzhongApp extends DraleraApp {

	@Override
	public void onCreate() {
		final Context context = this.getApplicationContext();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setAppChannel(PackageUtils.getMetaData(context, "UMENG_CHANNEL")); //设置渠道
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
		MobclickAgent.setCatchUncaughtExceptions(false);

		config = new ChuzhongConfig();

		// Called last, so config is already assigned when DraleraApp.onCreate runs.
		super.onCreate();
	}
}
