/*
 * Every menu action, whatever the item or anchor, calls the answer fragment's onRefresh to reload.
 */
package com.dralera.android.fragment;

import android.view.MenuItem;
import android.view.View;

import com.dralera.android.util.OptionsMenuHelper;

/** The menu's refresh reloads the post and its answers. */
final class MenuActionListener implements OptionsMenuHelper.OnMenuActionListener {
	final AnswerExperienceFragment fragment;

	MenuActionListener(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuAction(MenuItem item, View anchor) {
		fragment.onRefresh();
	}
}
