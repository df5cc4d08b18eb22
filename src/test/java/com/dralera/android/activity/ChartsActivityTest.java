/*
 * Robolectric tests of ChartsActivity, a two-tab ranking screen. With the user's province set,
 * each tab's WebContentFragment loads the ranking URL for its region. Only the province tab starts
 * visible, and a radio button in the custom action bar swaps the two tabs. Recreating the screen
 * must not add fragments.
 */
package com.dralera.android.activity;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;

import com.dralera.android.fragment.WebContentFragment;
import com.dralera.android.sys.BaseConfig;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChartsActivityTest {

	@Test
	public void tabsShowTheProvinceAndTheNationwideRankingOfTheServer() throws Exception {
		// Set before the activity is built, so the province tab is created for this province.
		ProvinceHelper.setUserProvince("浙江");
		ChartsActivity charts = Robolectric.buildActivity(ChartsActivity.class).setup().get();
		FragmentManager fragments = charts.getSupportFragmentManager();
		WebContentFragment province = (WebContentFragment) fragments.findFragmentByTag("学区榜");
		WebContentFragment nation = (WebContentFragment) fragments.findFragmentByTag("题霸榜");
		String provinceUrl = shadowOf(province.getCurrentView()).getLastLoadedUrl();
		// Both expected URLs share the path and stage and differ only in the region query
		// parameter.
		assertEquals(BaseConfig.getBaseUrl() + "/exer/top?region=%E6%B5%99%E6%B1%9F&stage=chuzhong", provinceUrl);
		assertEquals(BaseConfig.getBaseUrl() + "/exer/top?region=%E5%85%A8%E5%9B%BD&stage=chuzhong",
				shadowOf(nation.getCurrentView()).getLastLoadedUrl());
		assertTrue(province.isVisible());
		assertFalse(nation.isVisible());
		// page() really fetches the province URL, so this line needs the configured server to
		// answer with the ranking markup.
		assertTrue(page(provinceUrl).contains("<h1>排行榜</h1><table"));

		((RadioButton) charts.getSupportActionBar().getCustomView().findViewById(R.id.action_tiba)).performClick();
		// Idling lets the fragment transaction started by the click run before visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(nation.isVisible());
		assertFalse(province.isVisible());
	}

	@Test
	public void aRecreatedScreenKeepsOneFragmentPerTab() {
		ProvinceHelper.setUserProvince("浙江");
		ActivityController<ChartsActivity> charts = Robolectric.buildActivity(ChartsActivity.class).setup();
		charts.recreate();
		// Exactly two fragments after recreate means the restored ones were reused, not joined by
		// a second pair.
		assertEquals(2, charts.get().getSupportFragmentManager().getFragments().size());
	}

	/**
	 * Reads the whole response body as UTF-8, and try-with-resources closes the stream even if the
	 * read throws.
	 */
	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
