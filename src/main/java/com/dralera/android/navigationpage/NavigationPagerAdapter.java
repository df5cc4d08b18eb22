/*
 * Builds each page in code, one per entry of pageIcons, and keeps the activity's pageViews list in
 * step with the pages the pager currently holds.
 */
package com.dralera.android.navigationpage;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One page per icon: the icon centred, at the collapsed height until its page is selected.
 */
final class NavigationPagerAdapter extends PagerAdapter {
	final NavigationPageActivity activity;

	NavigationPagerAdapter(NavigationPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageIcons.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity test matches a page to its
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(activity);
		page.setGravity(Gravity.CENTER);
		// The page listener compares this position tag to find the selected page.
		page.setTag(position);
		ImageView icon = new ImageView(activity);
		icon.setImageResource(activity.pageIcons[position]);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A new page always starts at the collapsed height; only onPageSelected expands it.
		page.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) activity.collapsedHeight));
		activity.pageViews.add(page);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Removing the page here stops the listener from resizing a page that the pager has
		// dropped.
		activity.pageViews.remove(object);
	}
}
