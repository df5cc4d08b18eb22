package com.dralera.android.fragment;

import android.view.View;

/** A button of the open photo (close or turn) goes to controlPicture. */
final class ControlRotateLeftClickListener implements View.OnClickListener {
	final ExperienceListFragment fragment;

	ControlRotateLeftClickListener(ExperienceListFragment$$ViewInjector<?> injector, ExperienceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.controlPicture(v);
	}
}
