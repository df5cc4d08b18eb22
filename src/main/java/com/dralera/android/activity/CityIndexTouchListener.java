package com.dralera.android.activity;

import com.dralera.widget.SideBar.SideBar;

/**
 * A touched index letter scrolls the list to the first place filed under it.
 */
final class CityIndexTouchListener implements SideBar.OnTouchingLetterChangedListener {
	final ProvinceActivity activity;

	CityIndexTouchListener(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = activity.provinceAdapter.getPositionForLetter(letter);
		if (position >= 0) {
			activity.provinceListView.setSelection(position + activity.provinceListView.getHeaderViewsCount());
		}
	}
}
