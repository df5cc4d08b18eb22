/*
 * Checks that ShowMenuContent picks its page from the PAGE extra. 9 shows the about page with the
 * app label and version, and 2 shows statistics. 18 loads the tag_url link in the web view under
 * the given title, and an intent without PAGE finishes at once. Every case is started through
 * open.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.QaUser;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowMenuContentTest {

	@Test
	public void eachPageCodeShowsItsPageAndAnUnknownOneCloses() {
		ShowMenuContent about = open(new Intent().putExtra("PAGE", 9));
		assertEquals("关于", about.getSupportActionBar().getTitle());
		assertTrue(QaUser.shows(about, AppContext.config.getLabel()));
		assertTrue(QaUser.shows(about, "版本 " + PackageUtils.getVersionName(about)));

		ShowMenuContent stats = open(new Intent().putExtra("PAGE", 2));
		assertEquals("数据统计", stats.getSupportActionBar().getTitle());
		// On fresh data the statistics text counts zero questions done.
		assertTrue(QaUser.shows(stats, "累计做题: 0 道"));

		String link = "https://www.app.example/campaign/prize/info?lid=7";
		ShowMenuContent web = open(new Intent().putExtra("PAGE", 18).putExtra("tag_url", link).putExtra("title", "我的奖品"));
		assertEquals("我的奖品", web.getSupportActionBar().getTitle());
		assertEquals(link, shadowOf((WebView) web.findViewById(R.id.content_webview)).getLastLoadedUrl());

		// With no PAGE extra the activity is already finishing after setup.
		assertTrue(open(new Intent()).isFinishing());
	}

	/**
	 * The intents are built without a target, so the component is set here and every page case
	 * shares one start path.
	 */
	private static ShowMenuContent open(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), ShowMenuContent.class);
		return Robolectric.buildActivity(ShowMenuContent.class, intent).setup().get();
	}
}
