/*
 * Reads the "setting_data" JSON only for the receive-message flag. The auto-switch and vibrate
 * boxes start from the autoSwitch and vibrate fields, which are not declared in this class. Any
 * checkbox change rewrites the whole setting from all three boxes. Clicks dispatch by view id to
 * the update check, recommended apps, the ShowMenuContent pages, or a logout confirmation that
 * passes the dialog to LogoutDialogListener. startLogin performs the logout itself.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LoadingManager;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings stored in "setting_data" (messages, night-mode auto switch, vibration), the update
 * check, recommended apps, statistics, about and logout.
 */
public class SettingActivity extends BaseThemeActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Obtained from LoadingManager, and sent message 1 just before an update check starts.
	 */
	Handler uiHandler;
	TextView versionView;
	private CheckBox messageBox;
	private CheckBox autoSwitchBox;
	private CheckBox vibrateBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_setting);
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("设置");
		actionBar.show();
		uiHandler = LoadingManager.obtainHandler(this);

		// Stays true when nothing is stored, the key is missing or the stored text is not valid
		// JSON.
		boolean receiveMessage = true;
		String setting = Database.getHash("setting_data");
		if (setting != null) {
			try {
				// The key "key_recive_message" must be spelled exactly as at the write in
				// onCheckedChanged.
				receiveMessage = new JSONObject(setting).optBoolean("key_recive_message", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		messageBox = (CheckBox) findViewById(R.id.setting_receive_message);
		autoSwitchBox = (CheckBox) findViewById(R.id.setting_autoswitch);
		vibrateBox = (CheckBox) findViewById(R.id.setting_vibrate);
		messageBox.setChecked(receiveMessage);
		// These boxes take the in-memory fields. The stored JSON is not reread for them here.
		autoSwitchBox.setChecked(autoSwitch);
		vibrateBox.setChecked(vibrate);
		// Listeners are attached after the initial setChecked calls, so filling the boxes does not
		// write the setting back.
		messageBox.setOnCheckedChangeListener(this);
		autoSwitchBox.setOnCheckedChangeListener(this);
		vibrateBox.setOnCheckedChangeListener(this);

		versionView = (TextView) findViewById(R.id.setting_version);
		// An update found earlier is shown underlined until a check finds none.
		if (AppContext.initialized) {
			// setFlags replaces all paint flags, here with anti-aliasing plus underline.
			versionView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
			versionView.setText("发现新版本");
		} else {
			versionView.setText("v" + PackageUtils.getVersionName(this));
		}
		findViewById(R.id.setting_update).setOnClickListener(this);
		findViewById(R.id.setting_apps).setOnClickListener(this);
		findViewById(R.id.setting_analysis).setOnClickListener(this);
		findViewById(R.id.setting_about).setOnClickListener(this);
		findViewById(R.id.setting_logout).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A fresh object is built from all three boxes, so the stored value is replaced whole and
		// holds only these three keys.
		JSONObject settings = new JSONObject();
		try {
			settings.put("key_recive_message", messageBox.isChecked());
			settings.put("key_autoswitch", autoSwitchBox.isChecked());
			settings.put("key_vibrate", vibrateBox.isChecked());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Database.putHash("setting_data", settings.toString());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_update) {
			uiHandler.sendEmptyMessage(1);
			// Turning off the SDK's own popup leaves the outcome of the check to
			// UpdateCheckListener.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
			UmengUpdateAgent.update(this);
			// Records the update check as an analytics event.
			Analytics.trackEvent("setting", "启动", "检查更新", 3);
		} else if (id == R.id.setting_apps) {
			startActivity(new Intent(this, DownloadActivity.class));
			Analytics.trackEvent("setting", "启动", "应用推荐", 3);
		} else if (id == R.id.setting_analysis) {
			// The PAGE value selects the content ShowMenuContent opens: 2 for statistics here, 9
			// for about.
			startActivity(new Intent(this, ShowMenuContent.class).putExtra("PAGE", 2));
		} else if (id == R.id.setting_about) {
			startActivity(new Intent(this, ShowMenuContent.class).putExtra("PAGE", 9));
		} else if (id == R.id.setting_logout) {
			ConfirmDialog dialog = ConfirmDialog.create(this);
			dialog.title(AppContext.config.getLabel()).message("确定要退出登录吗?").firstButton(R.string.confirm)
					.secondButton(R.string.cancel).buttonListener(new LogoutDialogListener(this, dialog)).show();
		}
	}

	/**
	 * Clears the session, opens the login screen and returns "finish" so that the personal centre
	 * and the main screen close too.
	 */
	final void startLogin() {
		// The session is cleared before the login screen opens.
		SessionManager.logout();
		startActivity(new Intent(this, LoginActivity.class));
		// setResult is called before finish, so the caller receives the "finish" flag.
		setResult(RESULT_OK, new Intent().putExtra("finish", true));
		finish();
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}
}
