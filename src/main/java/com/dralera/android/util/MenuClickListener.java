package com.dralera.android.util;

/**
 * A page menu item was picked.
 */
public interface MenuClickListener {
	void onMenuClick(String id, String name);
}
