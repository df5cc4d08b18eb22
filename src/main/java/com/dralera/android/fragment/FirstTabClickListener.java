/*
 * Builds the title popup on the first tap and stores it on the fragment so later taps reuse it,
 * then shows it anchored to the tapped view.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.AppConfig2;
import com.dralera.android.view.LuntanTitlePopup;

/**
 * The community's title opens the subject popup of the user's stage.
 */
final class FirstTabClickListener implements View.OnClickListener {
	final CommunityFragment fragment;

	FirstTabClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.titlePopup == null) {
			// The stage argument is 1 when the API config reports high school, otherwise 2.
			fragment.titlePopup = new LuntanTitlePopup(fragment.getActivity(), AppConfig2.ApiUrls.isHighSchool() ? 1 : 2);
			fragment.titlePopup.setListener(fragment.titleListener);
		}
		fragment.titlePopup.show(v);
	}
}
