package com.dralera.android.pullrefreshmechanism.base;

import android.view.View;

/**
 * A pull-to-refresh header: its view and the height it takes when shown.
 */
public interface RefreshHeader {
	int getHeaderHeight();

	View getView();
}
