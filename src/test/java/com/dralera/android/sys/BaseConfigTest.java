/*
 * Checks how BaseConfig picks a server and builds menus. A particular channel value in the package
 * meta-data must switch the API and static URLs to the test host. buildMenu must pick one of the
 * configured chapter icon groups by flag value.
 */
package com.dralera.android.sys;

import android.app.Application;

import com.dralera.android.AppContext;
import com.dralera.android.model.IconEntry;
import com.dralera.android.model.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigTest {

	@Test
	public void testChannelsSwitchToTheTestServer() {
		assertEquals("https://www.app.example/api/v1", BaseConfig.getApiUrl());
		Application app = RuntimeEnvironment.getApplication();
		// The channel is written into the package info Robolectric holds, so initEnvironment reads
		// it as if the manifest carried it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "q1w2e3r4");
		try {
			BaseConfig.initEnvironment();
			assertEquals("https://test.app.example/api/v1", BaseConfig.getApiUrl());
			assertEquals("https://test.app.example/static/app/", BaseConfig.getStaticUrl());
		} finally {
			// The URL fields are static and shared across the run, so they are reset to the
			// default host checked at the start even when an assertion fails.
			BaseConfig.baseUrl = "https://www.app.example";
			BaseConfig.apiUrl = BaseConfig.baseUrl + "/api/v1";
			BaseConfig.staticUrl = BaseConfig.baseUrl + "/static/app/";
		}
	}

	@Test
	public void menuFlagsPickTheirChapterGroup() {
		// Flag 5 maps to group 3, 4 to group 2 and 17 to group 9, and an unlisted value such as 99
		// falls back to group 1.
		assertNames(AppContext.config.getGroup3(), BaseConfig.buildMenu(5));
		assertNames(AppContext.config.getGroup2(), BaseConfig.buildMenu(4));
		assertNames(AppContext.config.getGroup9(), BaseConfig.buildMenu(17));
		assertNames(AppContext.config.getGroup1(), BaseConfig.buildMenu(99));
	}

	/**
	 * Names and codes are compared position by position, so the right items in another order fail.
	 */
	private static void assertNames(IconEntry[] expected, ArrayList<MenuItem> menu) {
		assertEquals(expected.length, menu.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i].getIconName(), menu.get(i).getName());
			assertEquals(expected[i].getCode(), menu.get(i).getCode());
		}
	}
}
