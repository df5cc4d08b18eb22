package com.dralera.widget.support;

import android.support.v4.view.ViewPager;

/** A pager's page change listener. */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
}
