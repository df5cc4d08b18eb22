/*
 * Shows a sign-in calendar, one month grid at a time inside a ViewFlipper, with a check-in button
 * at the top. Each month change builds a fresh GridView and a CalendarAdapter for the shared
 * monthOffset. It resizes the flipper to the new row count, appends the grid, animates to it and
 * removes the old grid. Pressing the button shows the loading view and posts a check-in request;
 * CheckinCallback receives this activity. updateSignInButton sets the button from CheckinRecord's
 * state. The fields marked for injection are filled by the generated view injector in onCreate.
 */
package com.dralera.android.calendar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.web.ApiClient;

public class CalendarActivity extends BaseActivity {

	/**
	 * Static, so a new instance of the activity in the same process opens on the month last viewed
	 * rather than the current one.
	 */
	private static int monthOffset = 0;

	private GestureDetector gestureDetector = null;

	CalendarAdapter adapter = null;

	private GridView gridView = null;

	@InjectView(R.id.calendar_current_month)
	TextView currentMonth;

	@InjectView(R.id.toolbar)
	Toolbar mToolBar;

	@InjectView(R.id.calendar_flipper)
	ViewFlipper flipper;

    @InjectView(R.id.signin_tv)
    TextView signIn;

    @InjectView(R.id.login_status_tv)
    TextView loginStatus;

    @InjectView(R.id.divider_shadow)
	View ncedge;

    @InjectView(R.id.calendar_header)
    View calendarHeader;

    @InjectView(R.id.dash_divider)
    View dashview;

    @InjectView(R.id.content_layout)
    View content_layout ;

    @InjectView(R.id.loading_spinner)
    View loading_spinner;

	private int year = 0;
	/**
	 * Taken once at construction. Month is 1-based because Time.month counts from 0; month offsets
	 * are applied to this fixed pair.
	 */
	private int month = 0;

	public CalendarActivity() {
		Time time = new Time();
		time.setToNow();
		year = time.year;
		month = time.month + 1;
	}
    private void showLoading(boolean loading){
        // The two views are passed in swapped order depending on loading. The switch is run
        // through runOnUiThread, so this can be called from request callbacks.
        final View target = loading ? content_layout : loading_spinner,other= loading ? loading_spinner : content_layout;
        runOnUiThread(new ViewSwitchTask(this, target, other));
    }
    @OnClick(R.id.signin_tv)
    public void signInClick(View view){
        // The loading view is shown before the request is posted. Restoring the content is left to
        // the callback, which is handed this activity.
        showLoading(true);
		Analytics.trackEvent("personcentre", "启动", "签到享特权-点击", 3);
        ApiClient.post("/users/checkin", null, new CheckinCallback(this, "(/users/checkin)"));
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968610);
		// Must follow setContentView, since injection looks the views up in the inflated layout.
		ButterKnife.inject(this);

		setupToolbar(mToolBar);
		getTitleBar().setTitle("签到");
        showLoading(false);
		mToolBar.setLogoDescription("签到");
		mToolBar.setTitleTextColor(Color.WHITE);
		mToolBar.setNavigationIcon(2130837587);

        // The login status text is visible only while the user is logged out.
        loginStatus.setVisibility(UserProfile.isLoggedIn() ? View.GONE : View.VISIBLE);

		// A 6dp radius, converted to pixels, shared by the edge shape and the header's two rounded
		// corners.
		float radious = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources()
				.getDisplayMetrics());
		ShapeDrawable drawable = new ShapeDrawable(new EdgeShape(this,radious));
		ncedge.setBackgroundDrawable(drawable);

		RoundedDrawable headerBg = new RoundedDrawable((int)radious,(int)radious,0,0,false, Color.parseColor("#00BFFF"));

		calendarHeader.setBackgroundDrawable(headerBg);

		float dashWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		ShapeDrawable dashDrawable = new ShapeDrawable(new DashShape(this,dashWidth));

		dashview.setBackgroundDrawable(dashDrawable);


		prevMonth.setVisibility(View.INVISIBLE);
		nextMonth.setVisibility(View.INVISIBLE);

        updateSignInButton();
        
		gestureDetector = new GestureDetector(this, new SwipeListener(this));

		// Clears the flipper so the first grid added below is its only child.
		flipper.removeAllViews();

		adapter = new CalendarAdapter(this, monthOffset , year,month);
		createGridView();

        // The cell count is 35 or 42, giving 5 or 6 rows at 41dp each; for example, 42 cells give
        // 6 rows and a height of 246dp.
        int rows = adapter.getCount() / 7;
		ViewGroup.LayoutParams params =  flipper.getLayoutParams();
		int newHeight  = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rows * 41, getResources().getDisplayMetrics());
		params.height = newHeight;
		flipper.setLayoutParams(params);

		gridView.setAdapter(adapter);
		flipper.addView(gridView, 0);

		updateMonthTitle();
	}
    final void updateSignInButton(){
        boolean isCheckined = CheckinRecord.isCheckedIn();
        signIn.setText(isCheckined ? "明日再来" : "签到享特权");
        // Once checked in, the button is greyed and made unclickable until CheckinRecord reports
        // otherwise.
        signIn.setClickable(!isCheckined);
        RoundedDrawable bg = null;
        if(isCheckined)
            bg = new RoundedDrawable((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics()), false, Color.parseColor("#FFBBBBBB"));
        else
            bg = new RoundedDrawable((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics()), false, Color.parseColor("#FFFE6D3F"));
        signIn.setTextColor(Color.WHITE);
        // setBackground exists from API 16; older devices fall back to the deprecated setter.
        if(Build.VERSION.SDK_INT > 15)
            signIn.setBackground(bg);
        else
            signIn.setBackgroundDrawable(bg);
    }
	@InjectView(R.id.calendar_next_month)
    View nextMonth;

	@OnClick(R.id.calendar_next_month)
	public void enterNextMonth(View view) {
		// The new grid is created before the adapter so gridView refers to the fresh view that is
		// appended below.
		createGridView();

		monthOffset++;
		adapter = new CalendarAdapter(this, monthOffset, year,month);

        int rows = adapter.getCount() / 7;
        ViewGroup.LayoutParams params =  flipper.getLayoutParams();
        int newHeight  = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rows * 41, getResources().getDisplayMetrics());
        params.height = newHeight;
        flipper.setLayoutParams(params);

		gridView.setAdapter(adapter);

		updateMonthTitle();
		flipper.addView(gridView, flipper.getChildCount());

		flipper.setInAnimation(AnimationUtils.loadAnimation(this, 2131034139));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2131034141));
		// With the old grid at index 0 and the new one appended, showNext moves to the new grid.
		// removeViewAt(0) then drops the old grid so the flipper again holds one child.
		flipper.showNext();
		flipper.removeViewAt(0);

	}


	@InjectView(R.id.calendar_prev_month)
	View prevMonth;

	@OnClick(R.id.calendar_prev_month)
	public void enterPrevMonth(View view) {
		createGridView();

		monthOffset--;
		adapter = new CalendarAdapter(this, monthOffset, year,month);

        int rows = adapter.getCount() / 7;
        ViewGroup.LayoutParams params =  flipper.getLayoutParams();
        int newHeight  = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rows * 41, getResources().getDisplayMetrics());
        params.height = newHeight;
        flipper.setLayoutParams(params);
		gridView.setAdapter(adapter);

		updateMonthTitle();

		// The new grid is appended at the end. With two children, showPrevious from index 0 wraps
		// to the last child, so the new grid is the one shown.
		flipper.addView(gridView, flipper.getChildCount());

		flipper.setInAnimation(AnimationUtils.loadAnimation(this, 2131034140));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2131034142));
		flipper.showPrevious();
		flipper.removeViewAt(0);


	}

	/**
	 * Reads year and month from the adapter's selectedDay, which holds the values after offset
	 * normalisation rather than the raw month plus offset.
	 */
	public void updateMonthTitle() {
		StringBuffer sb = new StringBuffer();
		Day selectedDay = adapter.getSelectedDay();
		sb.append(selectedDay.year).append("年").append(selectedDay.month).append("月")
				.append("\t");
		currentMonth.setText(sb);
	}


	/**
	 * Each call replaces gridView with a new 7-column grid with 1px spacing and a transparent
	 * selector, so the pressed highlight is not drawn.
	 */
	private void createGridView() {
		gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
        gridView.setOnItemClickListener(new DayClickListener(this));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);

        gridView.requestDisallowInterceptTouchEvent(true);
	}

}
