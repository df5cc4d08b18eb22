package com.dralera.android.fragment;

import com.dralera.android.AppConfig2;
import com.dralera.android.entity.Subject;
import com.dralera.android.view.PopupCallback;

/**
 * A subject picked in the community's title popup becomes the tag filter of every question tab.
 */
final class TitlePopupCallback implements PopupCallback {
	final CommunityFragment fragment;

	TitlePopupCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPopupSubjectSelected(Subject subject) {
		onPopupSubjectNameSelected(subject.getName());
	}

	@Override
	public void onPopupSubjectNameSelected(String name) {
		fragment.titlePopup.hide();
		AppConfig2.setSelectedTag(name);
		fragment.setHeaderTitle(name);
		for (CommunityModuleFragment page : fragment.pagerAdapter.fragments) {
			page.filterByTag(name);
		}
	}
}
