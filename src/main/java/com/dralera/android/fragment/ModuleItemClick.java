package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.entity.Module;

/**
 * A study mode card: the mode becomes the latest choice, the chooser is done, and the mode starts.
 */
final class ModuleItemClick implements View.OnClickListener {
	final StudyAdapter adapter;
	final Module module;

	ModuleItemClick(StudyAdapter adapter, Module module) {
		this.adapter = adapter;
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		choose(adapter.fragment, module.getAction().ordinal());
	}

	/** mode: 0 textbook, 1 comprehensive, 2 knowledge point. */
	static void choose(StudyFragment fragment, int mode) {
		fragment.prefs.edit().putBoolean("first_choose_module", false).putInt("latest_choose_module", mode).apply();
		fragment.setupStudyMode();
	}
}
