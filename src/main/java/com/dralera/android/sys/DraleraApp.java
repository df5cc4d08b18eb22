/*
 * Application base class that sets up app-wide services in the main process only. onCreate
 * installs the crash email handler on the test channel, chooses the server URLs, initialises the
 * app context with the subclass's config, and opens the database. It then moves the old external
 * cache into the image loader's cache once, and starts analytics, the HTTP client, caches,
 * location, session sync and push registration. The URLs must be chosen before they are handed to
 * the HTTP client and web view, and the database must be open before user data is read.
 */
package com.dralera.android.sys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.KeyValueCache;
import com.dralera.android.location.LocationReporter;
import com.dralera.android.proxy.PushProxy;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.proxy.UserStatusChecker;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.AssetWebViewClient;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

public abstract class DraleraApp extends Application {

	public static int bootCount;
	public static boolean initialized = false;

	private static Context appContext = null;
	private static String channelName = null;
	/**
	 * Dereferenced in onCreate, so a subclass has to assign it before this method reaches those
	 * calls.
	 */
	protected BaseConfig config = null;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		// Other processes of the app skip all setup, including opening the database.
		if(!isMainProcess()){
			return;
		}
		Log.i("[Application]", "init application environment");
		// Keeps the first application context; getAppContext returns null until this runs.
		if (appContext == null) {
			appContext = this.getApplicationContext();
		}

		if("test".equals(PackageUtils.getMetaData(appContext, "UMENG_CHANNEL"))){
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.install(getApplicationContext());
		}
	
		BaseConfig.initEnvironment();
		AppContext.init(appContext, config);	
		DaemonScheduler.start();
		Database.open();
		
		String userCode = UserHelper.getUserCode();
		if (!TextUtils.isEmpty(userCode)) {
			CrashReport.setUserId(userCode);
		}
		
		
		// "needCopyCache" defaults to true, so the move runs on the first start and is then turned
		// off.
		SharedPreferences prefs = appContext.getSharedPreferences("UpdateProxy",0);
		boolean needCopyCache = prefs.getBoolean("needCopyCache",true);
		if(needCopyCache){
			File cacheDir = null;
			// From API 8 the platform gives the external cache path; before that, the path is
			// built by hand under external storage.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				cacheDir = appContext.getExternalCacheDir();
			} else {
				String cacheDirPath = "/Android/data/" + appContext.getPackageName()+ "/cache/";
				cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
			}
			
			if(cacheDir!=null){
				try{
					FileUtils.copyDirectory(cacheDir, StorageUtils.getCacheDirectory(appContext));
					FileUtils.deleteDirectory(cacheDir);
				}catch(Exception e){
					e.printStackTrace();
					Analytics.logException("UpdateProxy:cacheDir is: " + cacheDir + " destDir: " + StorageUtils.getCacheDirectory(appContext), e);
				}
			}
			
			// Written even when copying failed, so a failed move is logged once and not retried.
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("needCopyCache", false);
			edit.commit();
		}
	
		config.getStage();
		config.getGrade();
		Analytics.startSession(Database.getHash("user_code"));
		ApiClient.setBaseUrl(BaseConfig.getApiUrl());
		AssetWebViewClient.setAssetBaseUrl(BaseConfig.getStaticUrl());
		KeyValueCache.init();
		LocationReporter.startLocating();
		SessionManager.startSync();
		PushProxy.register(config.getFirstTag(), config.getSecondTag());
		UserStatusChecker.register(new PushProxy());

	}

	public static Context getAppContext() {
		return appContext;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		// Only the main process, which opened the database, closes it.
		if(isMainProcess()){
			Database.close();
			super.onTerminate();
		}
	}
	
    /**判断当前是否为主进程
     * @return
     */
    private boolean isMainProcess() {
        // Returns true only for the entry with this pid whose process name is the package name; a
        // secondary process of the app runs under a different name.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
	
}
