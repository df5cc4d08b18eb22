package com.dralera.android.view;

/**
 * Told the index of the title that a ShortIndicatorView switched to.
 */
public interface TitleSwitchListener {
	void onTitleSwitch(int index);
}
