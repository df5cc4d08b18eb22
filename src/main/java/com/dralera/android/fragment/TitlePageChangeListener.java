package com.dralera.android.fragment;

import android.support.v4.view.ViewPager;

import com.dralera.android.storage.Database;

import org.json.JSONException;

/** Moves the cursor under the tab of the page shown, scrolls the tab into view and remembers the page per tree. */
final class TitlePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final CourseFragment fragment;

	TitlePageChangeListener(CourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.titleCursor.setTranslationX(position * fragment.cursorWidth);
		fragment.titleBar.smoothScrollTo((position - 1) * fragment.cursorWidth, 0);
		try {
			String rootid = fragment.pagerAdapter.getItem(position).getArguments().getString("rootid");
			fragment.firstMenuJson.put(rootid, CourseFragment.courses.get(position).id);
			Database.putHash("tongbu-first-menu", fragment.firstMenuJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
