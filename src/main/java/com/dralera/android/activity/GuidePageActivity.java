/*
 * Shows an intro pager with one PageFragment per section id from AppContext.config. onCreate wires
 * the pager, the radio group of page dots and the continue link to listeners that each receive
 * this activity.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralera.android.AppContext;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.fragment.PageFragment;
import com.dralera.lib.R;

public class GuidePageActivity extends BaseThemeActivity {

	/**
	 * Read once when the class loads, so the page count is fixed for the life of the process.
	 */
	private static final int[] pageIds = AppContext.config.getSectionIds();

	ViewPager viewPager;

	private PagerAdapter pagerAdapter;

	RadioGroup pointGroup;

	private TextView loginLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		loginLink = (TextView) findViewById(R.id.startlogin);
		pointGroup = (RadioGroup) findViewById(R.id.pointgroup);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		pointGroup.setOnCheckedChangeListener(new GuideRadioCheckListener(this));
		loginLink.setOnClickListener(new GuideContinueClickListener(this));
	}

	/**
	 * Lets the listeners reach the hosting activity through a single accessor.
	 */
	public Activity getActivity() {
		return this;
	}

	@Override
	public boolean hasFragment() {
		// Returns true because the pager hosts fragments.
		return true;
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	/**
	 * FragmentPagerAdapter keeps the fragments it creates, so getItem is called only for a
	 * position that has no fragment yet.
	 */
	final class GuidePagerAdapter extends FragmentPagerAdapter {

		public GuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			// The position indexes straight into pageIds, so positions run from 0 to
			// pageIds.length - 1.
			return PageFragment.newInstance(pageIds[position]);
		}

		@Override
		public final int getCount() {
			return pageIds.length;
		}
	}
}
