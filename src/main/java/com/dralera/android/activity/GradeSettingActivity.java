/*
 * Builds a setup form where the user sets an exam year and a province before entering the main
 * page. onCreate reads the hideShare extra, then initViews binds the views, fills the defaults
 * through initDate and decides whether the share option is visible. onResume repeats the same
 * filling, so a province picked in GradeSchoolSettingActivity shows when the user comes back. The
 * year choices are four consecutive years starting at getNextYear. The subject row is hidden and
 * the subject is shown as a fixed value. startMainPage marks setup complete, saves the displayed
 * year, province and subject, optionally posts a share, then opens SlidingActivity and finishes.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.proxy.UserTargetManager;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.util.SetupTracker;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;
import com.umeng.analytics.MobclickAgent;

public class GradeSettingActivity extends BaseThemeActivity implements
		View.OnClickListener {
	private Button mNextBtn;

	private TextView provinceText;
	private TextView subjectText;
	private TextView yearText;
	private TextView yearLabel;
	private ImageView mLevelIcon;
	private String[] yearValues;
	private RelativeLayout subjectRelative;
	private CheckBox shareCheckBox;
	private LinearLayout shareLayout;
	private RelativeLayout yearRelative;
	private boolean hideShare = false;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		Intent mIntent = getIntent();
		if (mIntent != null) {
			// getIntExtra defaults to 0, so a missing extra, or any value other than 1, leaves
			// hideShare false.
			hideShare = mIntent.getIntExtra("hideShare", 0) == 1 ? true : false;
		}
		setContentView(R.layout.new_user_setting);

		initActionBar();
		initViews();
	}

	private void initViews() {
		yearLabel = (TextView) findViewById(R.id.year);
		provinceText = (TextView) findViewById(R.id.tv_province);
		provinceText.setOnClickListener(this);
		subjectText = (TextView) findViewById(R.id.tv_subject);
		yearText = (TextView) findViewById(R.id.tv_year);
		mNextBtn = (Button) findViewById(R.id.next_brt);
		mLevelIcon = (ImageView) findViewById(R.id.tip_01);
		shareCheckBox = (CheckBox) findViewById(R.id.isshare);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		subjectRelative = (RelativeLayout) findViewById(R.id.relative_subject);
		subjectRelative = (RelativeLayout) findViewById(R.id.relative_subject);
		yearRelative = (RelativeLayout) findViewById(R.id.relative_year);
		subjectRelative.setOnClickListener(this);
		yearRelative.setOnClickListener(this);
		initDate();
		// The share row is visible only when hideShare is false and oauth_type is not 1. For
		// example, hideShare true with oauth_type 3 gives INVISIBLE, which hides the row but keeps
		// its space.
		int user_type = Database.getHashInt("oauth_type");
		int isVisibility = View.INVISIBLE;// hide
		if (!hideShare && user_type != 1) {
			isVisibility = View.VISIBLE;
		}
		shareLayout.setVisibility(isVisibility);

		// oauth_type 2 forces the row visible even when hideShare is set. Type 2 is also the only
		// case in which go2Share posts anything.
		if (Database.getHashInt("oauth_type") == 2) {
			shareLayout.setVisibility(View.VISIBLE);
		}
		mNextBtn.setOnClickListener(new StartMainPageClickListener(this));
	}

	private void initActionBar() {
		// The inherited action bar is stripped of title, logo and home affordances.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("信息设置");
	}

	/**
	 * If getNextYear returns N, the year choices are N to N+3. A stored user_year takes precedence
	 * over N for the displayed year, even when it is not one of the four choices.
	 */
	final void initDate() {
		int defuallyear = getNextYear();
		AppContext.config.getUserSubject();
		subjectRelative.setVisibility(View.GONE);
		yearLabel.setText(R.string.chuzhong_year);
		yearValues = new String[] { Integer.toString(defuallyear),
				Integer.toString(defuallyear + 1),
				Integer.toString(defuallyear + 2),
				Integer.toString(defuallyear + 3) };
		mLevelIcon.setBackgroundResource(R.drawable.logo_chuzhong);
		String userYear = Database.getHash("user_year");
		String yearText = TextUtils.isEmpty(userYear) ? Integer
				.toString(defuallyear) : userYear;
		this.yearText.setText(yearText);
		String provinceValue2 = ProvinceHelper.getUserProvince();
		if (TextUtils.isEmpty(provinceValue2)) {
			// The placeholder prompt is shown when no province is stored. reportToServer turns it
			// back into an empty string.
			provinceValue2 = "点击修改省份";
		}
		provinceText.setText(provinceValue2);
		SubjectUtil.getSubject();
		String subjectValue = "不分科";
		if (TextUtils.isEmpty(subjectValue)) {
			subjectValue = "点击修改学科";
		}
		subjectText.setText(subjectValue);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Setting");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Refilling the form here picks up a province saved by GradeSchoolSettingActivity while
		// this screen was paused. The analytics page start for "Setting" pairs with the onPageEnd
		// call in onPause.
		super.onResume();
		int defuallyear = getNextYear();
		AppContext.config.getUserSubject();
		subjectRelative.setVisibility(View.GONE);
		yearLabel.setText(R.string.chuzhong_year);
		yearValues = new String[] { Integer.toString(defuallyear),
				Integer.toString(defuallyear + 1),
				Integer.toString(defuallyear + 2),
				Integer.toString(defuallyear + 3) };
		mLevelIcon.setBackgroundResource(R.drawable.logo_chuzhong);
		String userYear = Database.getHash("user_year");
		String yearText = TextUtils.isEmpty(userYear) ? Integer
				.toString(defuallyear) : userYear;
		this.yearText.setText(yearText);
		String provinceValue2 = ProvinceHelper.getUserProvince();
		if (TextUtils.isEmpty(provinceValue2)) {
			provinceValue2 = "点击修改省份";
		}
		provinceText.setText(provinceValue2);
		SubjectUtil.getSubject();
		String subjectValue = "不分科";
		if (TextUtils.isEmpty(subjectValue)) {
			subjectValue = "点击修改学科";
		}
		subjectText.setText(subjectValue);
		MobclickAgent.onPageStart("Setting");
		MobclickAgent.onResume(this);
	}

	/**
	 * Time.month is zero-based, so month > 5 means July or later. Example: month index 6 in year Y
	 * returns Y+1, while month index 5 (June) returns Y.
	 */
	private int getNextYear() {
		Time time = new Time();
		time.setToNow();
		String timef = "Time   time year is " + time.year + "  time month is "
				+ time.month;
		// more than 6month ,means the year is next year
		int nextyear = time.month > 5 ? time.year + 1 : time.year;
		return nextyear;
	}

	final void startMainPage() {
		// reportToServer reads the text views, so it runs before finish tears the screen down.
		SetupTracker.onSetupComplete();
		reportToServer();
		go2Share();

		Intent intent = new Intent(this, SlidingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	private void go2Share() {

		// A post is made only when the checkbox is ticked and oauth_type is 2. The post is the
		// configured name followed by a fixed link text. Types 1 and any other value do nothing.
		if (shareCheckBox.isChecked()) {
			int type = Database.getHashInt("oauth_type");
			switch (type) {
			case 1:
				break;
			case 2:
				// sina

				// share the first app message to sina

				if (shareCheckBox.isChecked()) {
					Analytics.trackEvent("share", "首次自动分享", "微博分享", 3);
					ShareSDK.initSDK(AppContext.getAppContext());

					SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
					sp.text = AppContext.config.getName()
							+ "http://www.study-app.example/app (分享自 @示例网)";

					Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
					sina.share(sp);
				}
				break;
			default:
				break;
			}
		}

	}

	public void reportToServer() {
		// Saves whatever the form currently displays, so the saved year is either the stored
		// user_year or the getNextYear default.
		String subject = subjectText.getText().toString();
		String year = yearText.getText().toString();
		String province = provinceText.getText().toString();
		if ("点击修改省份".equals(province)) {
			province = "";
		}
		UserTargetManager.saveTarget(year, province, subject);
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
	public void onClick(View v) {
		// Each id is checked separately. A province tap opens the picker and passes a title extra
		// that GradeSchoolSettingActivity uses as its action bar title.
		int id = v.getId();
		if (id == R.id.tv_province) {
			Intent intent = new Intent(this, GradeSchoolSettingActivity.class);
			intent.putExtra("title", "编辑省份");
			startActivity(intent);
		}
		if (id == R.id.relative_year) {
			showYearSetting();
		}
		if (id == R.id.relative_subject) {
			showSubjectSetting();
		}

	}

	private void showSubjectSetting() {
		String[] subjectArray = getResources().getStringArray(R.array.suject);

		ConfirmDialog confirmDialog = ConfirmDialog
				.create(GradeSettingActivity.this);
		// Choices come from the suject string array. Confirmation is handled by a
		// ClearGradeDialogListener, which is given this activity and the dialog.
		confirmDialog.setTitle("学科是设置").setItems(subjectArray).setDefaults()
				.setOnConfirmListener(new ClearGradeDialogListener(this,confirmDialog))
				.show();

	}

	private void showYearSetting() {
		AppContext.config.getUserSubject();

		ConfirmDialog confirmDialog = ConfirmDialog
				.create(GradeSettingActivity.this);
		// Offers the yearValues array, which initDate and onResume fill, so this dialog must not
		// open before one of them has run.
		confirmDialog.setTitle("中考时间设置").setItems(yearValues).setDefaults()
				.setOnConfirmListener(new SaveUserYearListener(this,confirmDialog)).show();

	}

}
