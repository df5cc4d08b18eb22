/*
 * Tests the toolbar menu that a loaded page sets through initJSMenu. The menu item is hidden at
 * first, and a JSON array in which any entry lacks a name is refused and leaves it hidden. A valid
 * array shows the item, and its popup lists the entries. Picking an entry loads a javascript: URL
 * into the WebView that calls the page's onMenuItemClick with the entry id and the page URL.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dralera.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebContainerActivityTest {

	@Test
	public void thePagesMenuShowsOnceSetAndAPickGoesBackToThePage() {
		String url = "https://www.app.example/static/app/index.html";
		WebContainerActivity a = Robolectric.buildActivity(WebContainerActivity.class, new Intent().putExtra("tag_url", url)).setup().get();
		Toolbar bar = (Toolbar) a.findViewById(R.id.toolbar);
		// Menu item id 1 is the page menu, and it stays invisible until a valid menu is set.
		assertFalse(bar.getMenu().findItem(1).isVisible());

		// a menu whose second entry has no name is refused whole: no button whose pick has no listener
		assertFalse(a.initJSMenu("[{\"id\":\"rank\",\"name\":\"排行榜\"},{\"id\":\"more\"}]"));
		// Visibility is read only after the main looper has run its pending tasks, so a posted
		// change would be seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(bar.getMenu().findItem(1).isVisible());

		// the page's script sets its menu
		assertTrue(a.initJSMenu("[{\"id\":\"rank\",\"name\":\"排行榜\"}]"));
		shadowOf(Looper.getMainLooper()).idle();
		MenuItem menu = bar.getMenu().findItem(1);
		assertTrue(menu.isVisible());
		assertEquals("菜单", menu.getTitle());

		// Selecting the item opens a PopupWindow whose content view is the ListView of entries.
		a.onOptionsItemSelected(menu);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView();
		assertEquals("排行榜", items.getItemAtPosition(0).toString());
		items.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) a.findViewById(R.id.webView);
		assertEquals("javascript:onMenuItemClick('rank','" + url + "');void(0);", shadowOf(web).getLastLoadedUrl());
	}
}
