/*
 * Robolectric test of CashActivity started with a page URL in the "tag_url" extra. It checks the
 * action bar title, the URL loaded into the content WebView, a title change pushed from the page,
 * and that back goes through the WebView history before finishing.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dralera.android.AppContext;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {

	@Test
	public void prizePageTakesItsTitleFromThePageAndBackStepsThroughItsHistory() {
		String url = AppContext.config.getBaseUrl() + "/campaign/prize/show";
		CashActivity page = Robolectric.buildActivity(CashActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CashActivity.class).putExtra("tag_url", url)).setup().get();
		assertEquals("我的奖品", page.getSupportActionBar().getTitle());
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.content_webview));
		assertEquals(url, web.getLastLoadedUrl());

		page.setPageTitle("奖品详情");
		// The main looper is idled first, so a title update posted to the main thread is applied
		// before it is asserted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("奖品详情", page.getSupportActionBar().getTitle());

		web.pushEntryToHistory(url);
		web.pushEntryToHistory(url + "?page=2");
		// With two history entries, the first back goes back once and keeps the activity, and the
		// second finishes it.
		page.onBackPressed();
		assertFalse(page.isFinishing());
		assertEquals(1, web.getGoBackInvocations());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
