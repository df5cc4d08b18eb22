/*
 * Builds one ImageView page for each entry of the study fragment's streams list. Each page loads
 * the entry's picture URL and stores its link URL as the view's tag. One click handler serves
 * every page: it reads that tag back and starts CashActivity with the link under the "tag_url"
 * extra. getCount and instantiateItem read the fragment's list directly, so refresh must be called
 * after that list changes.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralera.android.activity.CashActivity;
import com.dralera.android.entity.Stream;
import com.dralera.image.ImageLoader;

/**
 * One picture page per banner of the study fragment; a tap opens the banner's link in the app's
 * web page screen.
 */
final class BannerAdapter extends PagerAdapter implements View.OnClickListener {
	final StudyFragment fragment;
	final Context context;

	BannerAdapter(StudyFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fragment.streams.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Stream stream = fragment.streams.get(position);
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.displayImage(view, stream.getDetail().getPicUrl());
		// The tag carries the link to onClick, which lets one listener serve all pages.
		view.setTag(stream.getDetail().getUrl());
		view.setOnClickListener(this);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
	 * refresh shows the new pictures instead of keeping the old pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void onClick(View view) {
		String url = (String) view.getTag();
		// A null or empty link makes the tap do nothing.
		if (url != null && url.length() > 0) {
			context.startActivity(new Intent(context, CashActivity.class).putExtra("tag_url", url));
		}
	}

	void refresh() {
		notifyDataSetChanged();
	}
}
