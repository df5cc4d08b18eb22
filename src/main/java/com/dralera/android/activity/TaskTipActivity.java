/*
 * Reminder screen for a study task. It shows a logo and a motivating text built from the planned
 * exercise count, clears this app's notifications, and then either starts the app through
 * SplashActivity or simply closes.
 */
package com.dralera.android.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.android.AppContext;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.lib.R;

public class TaskTipActivity extends BaseThemeActivity implements View.OnClickListener {

	private ImageView logoImage;
	private TextView refText;
	private TextView tipsText;
	private Button ignoreButton;
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; the window then has no title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tasktip);

		logoImage = (ImageView) findViewById(R.id.tasklogo);
		refText = (TextView) findViewById(R.id.task_ref_tv);
		tipsText = (TextView) findViewById(R.id.tips_tv);

		startButton = (Button) findViewById(R.id.task_start_btn);
		ignoreButton = (Button) findViewById(R.id.task_ignore_btn);

		startButton.setOnClickListener(this);
		ignoreButton.setOnClickListener(this);

		AppContext.config.isVipEnabled();
		
		refText.setText("提分初中");
		logoImage.setImageResource(R.drawable.tasklogo_chuzhong);
		String tipsStr = "";

		// 动态配置
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// -1 is both the default and the value stored for no fixed count. For example, a stored 20
		// produces a line saying 20 questions are planned for today.
		int exerciseCount = prefs.getInt("alarm-exercise-count-tag", -1);
		
		if (exerciseCount != -1) {
			tipsStr = "每个人都是自己人生的建筑师\n每天需要你添砖加瓦\n今日计划" + exerciseCount + "道题\nLet's go！";
		} else {
			tipsStr = "每个人都是自己人生的建筑师\n每天需要你添砖加瓦\n今日题目放肆刷\nLet's go！";
		}
		tipsText.setText(tipsStr);
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has shown, not just one.
		notificationManager.cancelAll();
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

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.task_start_btn) {
			Intent intent = new Intent(this, SplashActivity.class);
			Bundle bundle = new Bundle();
			// A wait time of 0 makes the splash open its next page without the usual 1500 ms
			// delay.
			bundle.putInt("wait_time", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else if (id == R.id.task_ignore_btn) {
			finish();
		}
	}

}
