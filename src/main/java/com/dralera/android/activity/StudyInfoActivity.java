/*
 * Shows and edits the user's study profile: stage, exam year, province, school and target subject.
 * updateInfoViews fills the stage-dependent rows and the year choices. onResume refreshes school,
 * province, tips and subject each time the screen comes back, for example after ProvinceActivity
 * or ProfileSchoolActivity. Stage, year and subject change through PickerDialogFragment lists of
 * SexOption entries. A subject change goes to the server behind a saving dialog, a year change is
 * stored locally and then sent, and a stage change is stored through AppConfig2.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.fragment.dialog.PickerDialogFragment;
import com.dralera.android.fragment.dialog.SexOption;
import com.dralera.android.sys.config.SubjectRules;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.LocationUtil;
import com.dralera.android.util.Logger;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.widget.dialog.DialogBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class StudyInfoActivity extends BaseActivity {

	/**
	 * saveSubject sets this before sending: 0 for 文科, 1 for 理科 and 2 for any other choice. It
	 * starts at 2.
	 */
	private int subjectType = 2;

	@InjectView(R.id.tv_xuexijieduan)
	TextView tv_xuexijieduan;
	@InjectView(R.id.tv_year)
	TextView tv_year;
	@InjectView(R.id.tv_province)
	TextView tv_province;
	@InjectView(R.id.tv_school)
	TextView tv_school;
	@InjectView(R.id.relative_subject)
	View relative_subject;
	@InjectView(R.id.tv_subject)
	TextView tv_subject;
	@InjectView(R.id.toolbar)
	Toolbar mToolBar;
	@InjectView(R.id.profile_tips)
	TextView profile_tips;

	/**
	 * updateInfoViews fills this. showYearPicker reads it without a null check and relies on
	 * initData having run in onCreate.
	 */
	private String[] yearOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_info);
		ButterKnife.inject(this);

		setupToolbar(mToolBar);
		getTitleBar().setTitle("学习信息");
		mToolBar.setLogoDescription("学习信息");
		mToolBar.setTitleTextColor(Color.WHITE);
		mToolBar.setNavigationIcon(R.drawable.ic_ab_back_mtrl_am_alpha);
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StudyInfoActivity.this.finish();
			}
		});
		// initData runs after binding because updateInfoViews writes to the injected text views.
		initData();
	}

	@OnClick(R.id.studyplan_setting)
	public void setStudtPlanCilck(View view) {
		Intent intent = new Intent(this, StudyPlanActivity.class);
		// Opens the study plan with a "hideButton" extra set to true.
		intent.putExtra("hideButton", true);
		startActivity(intent);
	}

	@OnClick(R.id.stage_setting)
	public void stageSettingClick(View view) {
		showStagePicker();
	}

	@OnClick(R.id.year_setting)
	public void yearSettingClick(View view) {
		showYearPicker();
	}

	@OnClick(R.id.province_setting)
	public void provinceSettingClick(View view) {
		Intent intent = new Intent(this, ProvinceActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.school_setting)
	public void schoolSettingClick(View view) {
		Intent intent = new Intent(this, ProfileSchoolActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.relative_subject)
	public void subjectSettingClick(View view) {
		// Under the unified-math rule the user must confirm first. Only the positive button
		// dismisses the dialog and opens the subject picker.
		if (SubjectRules.isUnifiedMath()) {
			final DialogBuilder dialogBuilder = DialogBuilder.create(this);
			dialogBuilder
					.setPositiveText("确定")
					.setMessage("根据教育部政策, 你所参加高考试卷将不区分文理科, 是否继续")
					.hideTitle()
					.setNegativeText("取消")
					.setOnPositiveClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
							StudyInfoActivity.this.showSubjectPicker();
						}
					}).show();
		} else {
			StudyInfoActivity.this.showSubjectPicker();
		}
	}

	private void initData() {
		Logger.trace();
		updateInfoViews();
	}

	final void updateInfoViews() {
		// The year list is counted from this value. With a current year Y, high school offers Y,
		// Y+1 and Y+2, and the other stage offers Y to Y+3.
		int minYear = UserProfile.getCurrentYear();
		String subject;
		if (AppConfig2.ApiUrls.isHighSchool()) {
			subject = SubjectRules.getTargetSubject();
			Logger.debug(subject);
			tv_subject.setText(subject);
			tv_year.setText(R.string.profile_subject_type_gaokao_year_label);
			yearOptions = new String[] { Integer.toString(minYear),
					Integer.toString(minYear + 1),
					Integer.toString(minYear + 2) };
			tv_xuexijieduan.setText("高中");
			String province = UserProfile.getProvince();
			profile_tips.setText(SubjectRules.getProvinceTips(province));
		} else {
			// Outside high school the subject row is hidden and the province tips are not set.
			relative_subject.setVisibility(View.GONE);
			tv_year.setText(R.string.profile_subject_type_zhongkao_year_label);
			yearOptions = new String[] { Integer.toString(minYear),
					Integer.toString(minYear + 1),
					Integer.toString(minYear + 2),
					Integer.toString(minYear + 3) };
			tv_xuexijieduan.setText("初中");
		}
		String examYear = UserProfile.getExamYear();
		// The exam year replaces the label text set on tv_year in either branch above.
		tv_year.setText(examYear);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.trace();
		String school = UserProfile.getSchool();
		// An empty or null school shows the tap-to-edit prompt instead.
		school = TextUtils.isEmpty(school) ? "点击修改学校" : school;
		tv_school.setText(school);
		String province = UserProfile.getProvince();
		if (TextUtils.isEmpty(province)) {
			province = "点击修改省份";
		} else if (AppConfig2.getStage().equals("gaozhong")) {
			province = LocationUtil.normalizeProvince(province);
		}
		tv_province.setText(province);
		if (AppConfig2.ApiUrls.isHighSchool()) {
			profile_tips.setText(SubjectRules.getProvinceTips(province));
		}
        String subject = SubjectRules.getTargetSubject();
        // Read on every resume, so a subject saved elsewhere shows up when the user returns.
        subject = TextUtils.isEmpty(subject) ? "点击修改学科" : subject;
        tv_subject.setText(subject);
	}

	final void showSubjectPicker() {
		String[] subjectTextArr = getResources().getStringArray(
				R.array.subject_type_array);
		String currentSubject = SubjectRules.getTargetSubject();
		ArrayList<SexOption> sexOptions = new ArrayList<SexOption>();
		// An option is checked when its text equals the stored subject, so at most one is checked
		// when the array has no duplicates.
		for (int i = 0; i < subjectTextArr.length; i++) {
			SexOption sexOption = new SexOption();
			sexOption.text = subjectTextArr[i];
			sexOption.checked = subjectTextArr[i].equals(currentSubject);
			sexOptions.add(sexOption);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", sexOptions);
		final PickerDialogFragment dialog = PickerDialogFragment
				.newInstance(bundle);
        dialog.setOnChooseValueListener(new PickerDialogFragment.OnChooseValueListener() {

			@Override
			public void onSubjectChoose(String choose) {
				// The choice is saved before the picker closes. saveSubject shows its own saving
				// dialog on top.
				saveSubject(choose);
				dialog.dismiss();
			}
		});

		dialog.show(getSupportFragmentManager(), "subject");

	}

	/**
	 * The dialog is already showing when it is returned; saveSubject hands it to the response
	 * handler.
	 */
	final LoadingDialog createSavingDialog() {
		final LoadingDialog progressDialog = LoadingDialog.newLoading(this);
		progressDialog.setMessage("保存中");
		progressDialog.show();
		return progressDialog;
	}

	public void saveSubject(String choose) {
		final LoadingDialog progressDialog = createSavingDialog();
		// A switch on a String throws NullPointerException for a null choice, after the saving
		// dialog has appeared.
		switch (choose) {
		case "文科":
			subjectType = 0;
			break;
		case "理科":
			subjectType = 1;
			break;
		default:
			subjectType = 2;
			break;
		}
		RequestParams params = new RequestParams();
		params.put("target_subject", String.valueOf(subjectType));
		// The request goes out as a POST carrying _method=PUT beside the target_subject code. For
		// example, 理科 sends target_subject=1.
		params.put("_method", "PUT");
		Logger.debug("send to server : " + params.toString() + " subjectCode is "
				+ subjectType);
		ApiClient.post("/users/math/target", params, new StudyInfoResponseHandler(this,
				"[UpdateTarget](" + "/users/math/target" + ")", choose,
				progressDialog));
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}

	private void showStagePicker() {
		SexOption juniorSexOption = new SexOption();
		juniorSexOption.text = "初中";
		juniorSexOption.value = "chuzhong";
		// Both checked flags come from the same isHighSchool call, so exactly one of the two
		// options starts checked.
		juniorSexOption.checked = !AppConfig2.ApiUrls.isHighSchool();
		SexOption seniorSexOption = new SexOption();
		seniorSexOption.text = "高中";
		seniorSexOption.checked = AppConfig2.ApiUrls.isHighSchool();
		seniorSexOption.value = "gaozhong";
		ArrayList<SexOption> sexOptions = new ArrayList<>();
		sexOptions.add(juniorSexOption);
		sexOptions.add(seniorSexOption);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", sexOptions);
		final PickerDialogFragment dialog = PickerDialogFragment.newInstance(bundle);
		dialog.setOnChooseValueListener(new PickerDialogFragment.OnChooseValueListener() {
			@Override
			public void onSubjectChoose(String choose) {
				// An empty choice returns early and leaves the picker open.
				if (TextUtils.isEmpty(choose))
					return;
				AppConfig2.setGrade(choose);
				// Choosing a stage resets the "hasChangedEdition" preference to false, and
				// updateInfoViews then rebuilds the rows and the year list for the new stage.
				getSharedPreferences("DialogScreenFragment", MODE_PRIVATE).edit().putBoolean("hasChangedEdition", false).apply();
				updateInfoViews();
				Analytics.trackEvent("behavior", "click", "设置-修改学习阶段-高中", 3);

				dialog.dismiss();
			}
		});
		dialog.show(getSupportFragmentManager(), "学习阶段");
	}

	private void showYearPicker() {
		String gaokaoYear = UserProfile.getExamYear();
		ArrayList<SexOption> sexOptions = new ArrayList<SexOption>();
		// An option is checked when it matches the stored exam year. If that year is outside the
		// list, none is checked.
		for (int i = 0; i < yearOptions.length; i++) {
			SexOption sexOption = new SexOption();
			sexOption.text = yearOptions[i];
			sexOption.checked = yearOptions[i].equals(gaokaoYear);
			sexOptions.add(sexOption);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", sexOptions);
		final PickerDialogFragment dialog = PickerDialogFragment
				.newInstance(bundle);

        dialog.setOnChooseValueListener(new PickerDialogFragment.OnChooseValueListener() {

			@Override
			public void onSubjectChoose(String choose) {
				if (TextUtils.isEmpty(choose)) {
					return;
				}
				String year = UserProfile.getExamYear();
				if (TextUtils.isEmpty(choose)) {
					return;
				}
				// Re-picking the stored year returns early, sending nothing and leaving the picker
				// open.
				if (choose.equals(year)) {
					return;
				}
				// The year is stored locally before the request. The response handler's onData
				// does nothing, so the local value stands whatever the server replies.
				UserProfile
						.setExamYear(choose);
				YearSelectDialogListener.sendYear(choose, new ApiResponseHandler("[UpdateTarget](/users/math/target)") {
					@Override
					public void onData(JSONObject response) {
					}
				});

				// As with a stage change, the "hasChangedEdition" flag is cleared and the rows are
				// redrawn with the new year.
				getSharedPreferences("DialogScreenFragment", MODE_PRIVATE).edit()
						.putBoolean("hasChangedEdition", false).apply();
				updateInfoViews();
				Analytics.trackEvent("behavior", "click", "设置-修改年份-" + choose, 3);
				dialog.dismiss();
			}
		});
		dialog.show(getSupportFragmentManager(), "year");
	}
}
