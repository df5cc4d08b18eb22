package com.dralera.android.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.dralera.lib.R;

/**
 * Gives a screen's action bar the common look: a back arrow that leads to goBack() (through the
 * home item) and the title.
 */
public final class ActionBarHelper {

	/** A null bar is taken from the activity; the configured bar is returned. */
	public static ActionBar setup(AppCompatActivity activity, ActionBar bar) {
		if (bar == null) {
			bar = activity.getSupportActionBar();
		}
		bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		bar.setHomeAsUpIndicator(R.drawable.back_btn_selector);
		return bar;
	}
}
