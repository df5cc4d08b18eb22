/*
 * Lets the user pick a daily exercise count on an AnimPointView and save it. On open and on
 * restart, the point matching the current count is selected after a 100 ms delay. initView must
 * run before initParams, because initParams uses pointView.
 */
package com.dralera.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dralera.android.base.BaseActivity;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.view.AnimPointView;
import com.dralera.lib.R;

/**
 * 学习计划
 */
public class StudyPlanActivity extends BaseActivity {

	// 圆点
	AnimPointView pointView;
	// 当前所选的学习数
	int exerciseCount;
	// view
	private TextView planButton; // 保存按钮
	TextView studyNumberText; // 文字
	SharedPreferences prefs;
	ToggleButton autoSwitch;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studyplan);

		// 初始化View
		initView();

		// 初始化参数
		initParams();

		// 初始化Actionbar
		initActionBar();
	}

	private void initParams() {
		// 圆点监听
		pointView.setPointListener(new PointSelectedListener(this));
		SavePosition();
	}

	/**
	 * 坐标
	 */
	private void SavePosition() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int count = prefs
				.getInt("alarm-exercise-count-tag", 10);

		int position = 1;// 默认位置
		// Maps the stored count to a point: 10, 20, 30 and 50 give points 1 to 4, -1 gives point
		// 5, and any other value falls back to 1. An unset key reads as 10, which is also point 1.
		if (count == 10) {
			position = 1;
		} else if (count == 20) { // 第二
			position = 2;
		} else if (count == 30) {// 第三
			position = 3;
		} else if (count == 50) {// 第四
			position = 4;
		} else if (count == -1) {// 第五
			position = 5;
		}

		postDelayExecute(new SelectPointRunnable(this, position), 100);
	}

	private void initView() {
		pointView = (AnimPointView) findViewById(R.id.pointView);
		studyNumberText = (TextView) findViewById(R.id.studynumber_tv);
		planButton = (TextView) findViewById(R.id.sp_btn);
		autoSwitch = (ToggleButton) findViewById(R.id.autoswitch);
		autoSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("alarm-exercise-show-flag", false));
		planButton.setOnClickListener(new SavePlanClickListener(this));
	}

	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);// 初始化Actionbar
		actionBar.setTitle("学习计划");
		actionBar.show();
	}

	protected void onRestart() {
		// Uses the exerciseCount field, the point last chosen (set by PointSelectedListener), not
		// the stored preference; it stays 0 until a point is chosen.
		postDelayExecute(new DeferredSelectPointRunnable(this, exerciseCount),
				100);
		super.onRestart();
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}
}
