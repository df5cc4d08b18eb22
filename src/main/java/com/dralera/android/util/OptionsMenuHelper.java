package com.dralera.android.util;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/** A screen's option menu: one "刷新" action, reported to the listener with the toolbar it sits in. */
public class OptionsMenuHelper {
	public interface OnMenuActionListener {
		void onMenuAction(MenuItem item, View anchor);
	}

	static final int ITEM_REFRESH = 1;
	private OnMenuActionListener listener;

	public void setOnMenuActionListener(OnMenuActionListener listener) {
		this.listener = listener;
	}

	public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
		menu.add(Menu.NONE, ITEM_REFRESH, Menu.NONE, "刷新").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	public void onOptionsItemSelected(MenuItem item, View anchor) {
		if (item.getItemId() == ITEM_REFRESH && listener != null) {
			listener.onMenuAction(item, anchor);
		}
	}
}
