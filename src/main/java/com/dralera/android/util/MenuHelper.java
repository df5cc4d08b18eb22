/*
 * Keeps the menu a web page sends as {id, name} pairs and shows it behind one toolbar button.
 * createMenu adds the button and prepareMenu hides it while there are no items. initJsMenu
 * replaces the items and listener, and selectItem opens a popup of the names and hands the picked
 * pair to the listener. release empties both.
 */
package com.dralera.android.util;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu a web page sets up (a JSON array of {id, name}): one title-bar button, shown while the
 * page has items, that lists them and reports the one picked.
 */
public final class MenuHelper {
	private static final int MENU_ID = 1;
	private final List<String[]> items = new ArrayList<String[]>();
	private MenuClickListener listener;

	public boolean createMenu(int iconRes, Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MENU_ID, Menu.NONE, "菜单").setIcon(iconRes),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	public boolean prepareMenu(Menu menu) {
		MenuItem item = menu.findItem(MENU_ID);
		if (item != null) {
			// Visibility follows the item list only when the menu is prepared again, so after
			// initJsMenu the screen has to invalidate its options menu.
			item.setVisible(!items.isEmpty());
		}
		return true;
	}

	/**
	 * Parses everything before touching items. Bad JSON therefore leaves the old menu and listener
	 * in place and returns false.
	 */
	public synchronized boolean initJsMenu(MenuClickListener listener, String jsonConfig) {
		try {
			JSONArray array = new JSONArray(jsonConfig);
			List<String[]> parsed = new ArrayList<String[]>();
			for (int i = 0; i < array.length(); i++) {
				parsed.add(new String[] { array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("name") });
			}
			items.clear();
			items.addAll(parsed);
			this.listener = listener;
			return true;
		} catch (JSONException e) {
			Logger.warn("bad page menu: " + jsonConfig);
			return false;
		}
	}

	public boolean selectItem(MenuItem item, Toolbar anchor) {
		if (item.getItemId() != MENU_ID) {
			return false;
		}
		PopupMenu popup = new PopupMenu(anchor.getContext(), anchor, Gravity.END);
		for (int i = 0; i < items.size(); i++) {
			// Each popup item's id is its index in items, which the click handler uses to look up
			// the id and name again.
			popup.getMenu().add(Menu.NONE, i, i, items.get(i)[1]);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem picked) {
				String[] entry = items.get(picked.getItemId());
				listener.onMenuClick(entry[0], entry[1]);
				return true;
			}
		});
		popup.show();
		return true;
	}

	public void release() {
		items.clear();
		listener = null;
	}
}
