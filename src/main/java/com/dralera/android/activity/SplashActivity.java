/*
 * Launch screen that shows the splash and channel logos, starts an asynchronous request for
 * recommended apps, and then decides whether to ask about a home-screen shortcut. Only when no
 * prompt is shown does it schedule startAppPage after waitTime. startAppPage then opens the guide,
 * the main screen or the login screen, and finishes the splash.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.LoadingManager;
import com.dralera.android.util.RomUtil;
import com.dralera.android.util.ShortcutUtil;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

/**
 * 渠道启动页
 * 
 */
public class SplashActivity extends BaseThemeActivity {

	private Handler handler;
	private ImageView loginImage;
	private ImageView channelLogo;

	/**
	 * Delay in milliseconds before startAppPage: 1500 by default, replaced by the wait_time extra,
	 * which TaskTipActivity sets to 0.
	 */
	private int waitTime = 1500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 启动app
		Analytics.trackEvent("manual-launch", "start", null, 3);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			waitTime = bundle.getInt("wait_time", waitTime);
		}

		// Must be set before createShotcut runs, because that method may post to it right away.
		handler = LoadingManager.obtainHandler(this);

		setContentView(R.layout.activity_splash);

		loginImage = (ImageView) findViewById(R.id.splash_login);
		channelLogo = (ImageView) findViewById(R.id.channel_logo);

		String channel = PackageUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
		loginImage.setImageResource(AppContext.config.getIntOption("splash"));
		channelLogo.setImageResource(AppContext.config.getIntSetting(channel));

		// 获取推荐应用
		startGetRecommandApps();

		// 创建快捷方式
		createShotcut();
	}

	/**
	 * Start
	 */
	@SuppressWarnings("deprecation")
	protected void startAppPage() {
		int isAuthenticated = Database.getHashInt("is_authenticated");
		int guideShow = Database.getHashInt("guide_show");

		// The guide opens once per app version: the stored guide_show is compared with the current
		// version code and then replaced by it, provided section ids are configured.
		if (guideShow != PackageUtils.getVersionCode(this)
				&& AppContext.config.getSectionIds() != null
				&& AppContext.config.getSectionIds().length > 0) {

			startActivity(new Intent(this, GuidePageActivity.class));

			//更新guideShow信息
			Database.putHash("guide_show", String.valueOf(PackageUtils.getVersionCode(this)));

			finish();

		} else {
			// Each branch finishes the splash, so pressing Back on the next screen does not return
			// here.
			if (isAuthenticated == 1) {
				startActivity(new Intent(this, SlidingActivity.class));
				finish();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}

		}
	}

	private void startGetRecommandApps() {
		RequestParams params = new RequestParams();
		params.put("channel", PackageUtils.getMetaData(DraleraApp.getAppContext(), "UMENG_CHANNEL"));
		params.put("pkg", DraleraApp.getAppContext().getPackageName());
		ApiClient.getOption(
				"/message/apps",
				params,
				true, new RecommendAppsCallback2(this,
						"[recommandapps](/message/apps)"));

	}

	/**
	 * 创建快捷方式
	 */
	private void createShotcut() {
		int shortCutStatus = Database.getHashInt("SHORTCUT_INSTALLED");
		
		// Statuses 3 and 5 skip the prompt and go straight to the delayed start. Every path that
		// prompts or installs returns without scheduling the start here, which leaves the start to
		// ShortcutDialogListener or to the recursive call.
		if (shortCutStatus != 3 
				&& shortCutStatus != 5) {
			
			String channel = PackageUtils.getMetaData(DraleraApp.getAppContext(), "UMENG_CHANNEL");
			// Devices or channels matched by these checks never get the shortcut prompt.
			boolean channel_xm = "xiaomi".equals(channel) || RomUtil.isMiui();
			
			// 小米、魅族以外的机型才需要建立快捷方式
			if (!channel_xm && !"meizu".equals(channel) && !RomUtil.isFlyme()) {
				if (shortCutStatus != 1) {
					ConfirmDialog confirm = ConfirmDialog.create(this);
					confirm.title(AppContext.config.getLabel())
							.message("为了您方便找到提分,建立一个快捷方式吧")
							.firstButton(R.string.buyongle)
							.secondButton(R.string.bixude)
							.notCancelable()
							.buttonListener(new ShortcutDialogListener(this, confirm))
							.show();
				} else {
					ShortcutUtil.install(this);
					// The status is stored as 2 before the method runs again, so the second run
					// takes a different branch.
					Database.putHash("SHORTCUT_INSTALLED", Integer.toString(2));
					createShotcut();
				}
				return;
			}
		}
		startAppPageDelayed();
	}

	/**
	 * 延迟
	 */
	private void startAppPageDelayed() {
		handler.postDelayed(new StartAppPageRunnable(this), waitTime);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.sendEmptyMessage(2);
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

}
