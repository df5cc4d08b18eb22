/*
 * Collects the user's study info: school level, exam province and exam year. Once all are filled
 * in, it marks the profile complete and moves to MainActivity. onCreate sets up the toolbar and
 * calls setupExamInfo, which styles the next button, highlights the current level, shows any
 * stored exam year and builds the year choices. onClick opens the year picker or the province
 * screen, reruns setupExamInfo when the level changes, and checks the label texts for the next
 * button. onResume refreshes the province label from UserProfile, so a choice made in
 * ProvinceActivity shows on return.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.fragment.dialog.PickerDialogFragment;
import com.dralera.android.fragment.dialog.SexOption;
import com.dralera.android.storage.LocalDataStore;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.Logger;
import com.dralera.android.util.TipUtil;
import com.dralera.image.BitmapDrawables;
import com.dralera.widget.ViewBackgrounds;

import java.util.ArrayList;

public class PersonInfoActivity extends BaseActivity {

	@InjectView(R.id.chuzhong)
    TextView chuzhong;
	@InjectView(R.id.gaozhong)
    TextView gaozhong;
	@InjectView(R.id.tv_exam_province)
    TextView tv_exam_province;
	@InjectView(R.id.tv_exam_year)
    TextView tv_exam_year;
	@InjectView(R.id.nextbtn)
    TextView next_btn;
	@InjectView(R.id.person_info_toolbar)
	Toolbar mToolBar;

    /**
     * Written by setupExamInfo and read by showYearPicker; it is rebuilt whenever the level
     * changes, with three or four entries.
     */
    private String[] yearOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.inject(this);

		setSupportActionBar(mToolBar);
		getSupportActionBar().setTitle("学习信息");
		mToolBar.setLogoDescription("学习信息");
		mToolBar.setTitleTextColor(Color.WHITE);
		mToolBar.setNavigationIcon(R.drawable.button_back);

        setupExamInfo();
    }

    final void setupExamInfo() {
    	// 24 dp converted to pixels and truncated to int; at density 3.0 that is 72.
    	int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        RoundedDrawable background = new RoundedDrawable(cornerRadius, false, Color.parseColor("#FFFFDC73"));
        ViewBackgrounds.setBackground(next_btn, background);
        next_btn.setTextColor(Color.parseColor("#FFB28500"));
        updateLevelIcons();

        // An index of -1 means no exam year is stored, so the label keeps its layout text.
        if (UserProfile.getExamYearIndex() != -1) {
            tv_exam_year.setText(String.valueOf(UserProfile.getExamYear()));
        }

        // With current year Y, high school offers Y, Y+1 and Y+2; otherwise Y through Y+3.
        int currentYear = UserProfile.getCurrentYear();
        // High school offers three exam years, junior school four
        if (AppConfig2.ApiUrls.isHighSchool()) {
        	yearOptions = new String[] {Integer.toString(currentYear),
        			Integer.toString(currentYear + 1),
        			Integer.toString(currentYear + 2)};
        } else {
        	yearOptions = new String[] { Integer.toString(currentYear),
        			Integer.toString(currentYear + 1),
        			Integer.toString(currentYear + 2),
        			Integer.toString(currentYear + 3) };
        }

    }

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}

    /**
     * The first if/else and the second chain are separate tests, but all five ids differ, so only
     * one branch acts per click.
     */
    @OnClick({ R.id.selectprovince, R.id.selectyear, R.id.nextbtn, R.id.gaozhong, R.id.chuzhong }) public void onClick(View v) {
        int viewId = v.getId();
        Logger.debug("click : " + viewId);
        if (viewId == R.id.selectyear) {
            showYearPicker();
        } else if (viewId == R.id.selectprovince) {
            Intent intent = new Intent(this, ProvinceActivity.class);
            intent.putExtra("province_report", false);
            startActivity(intent);
        }
        if (viewId == R.id.nextbtn) {
			// Both labels' trimmed texts are joined. The result is empty only when both labels are
			// empty. It is rejected when either label still holds placeholder text containing "修改"
			// or "选择", such as the "请选择" set in onResume.
			StringBuilder builder = new StringBuilder();

			try {
				String ep=tv_exam_province.getText().toString().trim();
				builder.append(ep);
				String ey=tv_exam_year.getText().toString().trim();
				builder.append(ep);
				builder.append(ey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(builder.toString())
					|| builder.toString().contains("修改")
					|| builder.toString().contains("选择")) {
				TipUtil.show("童靴，您的个人信息还没有填写完整哦",R.drawable.ic_wrong);
			} else {

				// Clears LocalDataStore and records the profile as complete before opening
				// MainActivity. finish removes this screen from the back stack.
				LocalDataStore.clear();
				AppConfig2.setProfileComplete(true);
				Intent i = new Intent();
				i.setClass(PersonInfoActivity.this, MainActivity.class);
				startActivity(i);
				finish();
			}
        } else if (viewId == R.id.gaozhong) {
            // setupExamInfo reruns so the level icons and year options are rebuilt from the new
            // grade setting.
            AppConfig2.setGrade("gaozhong");
            setupExamInfo();
        } else if (viewId == R.id.chuzhong) {
            AppConfig2.setGrade("chuzhong");
            setupExamInfo();
        }
    }

    /**
     * An option is checked only when a year index is stored and its text equals the stored exam
     * year. If the stored year equals yearOptions[1], only the second entry is checked. The
     * options travel under "list", and the listener gets this activity and the dialog.
     */
    private void showYearPicker() {
        String currentYear = UserProfile.getExamYear();
        int currentYearIndex = UserProfile.getExamYearIndex();
        ArrayList<SexOption> options = new ArrayList<SexOption>();
        SexOption option;
        for (int i = 0; i < yearOptions.length; i++) {
            option = new SexOption();
            option.text = yearOptions[i];
            option.checked = currentYearIndex != -1
                    && yearOptions[i].equals(currentYear);
            options.add(option);
        }
        Bundle args = new Bundle();
        args.putSerializable("list", options);
        PickerDialogFragment dialog = PickerDialogFragment.newInstance(args);
        dialog.setOnChooseValueListener(new YearSelectListener(this, dialog));
        dialog.show(getSupportFragmentManager(), "year");
    }

    /**
     * The current level gets its resource drawable in blue, with bounds set to its intrinsic size
     * because setCompoundDrawables uses a drawable's existing bounds. The other level is loaded
     * through BitmapDrawables and shown in grey.
     */
    private void updateLevelIcons() {
    	Drawable gaozhongIcon;
    	Drawable chuzhongIcon;
    	Bitmap bitmap;
    	if (AppConfig2.ApiUrls.isHighSchool()) {
            gaozhongIcon = getResources().getDrawable(R.drawable.b_level_gaozhong);
          gaozhongIcon.setBounds(0, 0, gaozhongIcon.getIntrinsicWidth(), gaozhongIcon.getIntrinsicHeight());
          gaozhong.setCompoundDrawables(null, gaozhongIcon, null, null);

          gaozhong.setTextColor(0xFF00BFFF);

          bitmap = BitmapDrawables.load(this, R.drawable.b_level_chuzhong);
          chuzhongIcon = BitmapDrawables.toDrawable(bitmap);
          chuzhong.setCompoundDrawables(null, chuzhongIcon, null, null);

          chuzhong.setTextColor(0xFF999999);
        } else {
        	bitmap = BitmapDrawables.load(this, R.drawable.b_level_gaozhong);
        	gaozhongIcon = BitmapDrawables.toDrawable(bitmap);
            gaozhong.setCompoundDrawables(null, gaozhongIcon, null, null);

            gaozhong.setTextColor(0xFF999999);

            chuzhongIcon = getResources().getDrawable(R.drawable.b_level_chuzhong);
            chuzhongIcon.setBounds(0, 0, chuzhongIcon.getIntrinsicWidth(), chuzhongIcon.getIntrinsicHeight());
            chuzhong.setCompoundDrawables(null, chuzhongIcon, null, null);

            chuzhong.setTextColor(0xFF00BFFF);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Runs after onCreate and again on return from ProvinceActivity. An empty province shows
		// "请选择", which the next-button check rejects.
		String province = UserProfile.getProvince();
		if (TextUtils.isEmpty(province)) {
			province ="请选择";
		}
		tv_exam_province.setText(province);
    }

}
