/*
 * Checks that a banner message delivered through the push client appears on the home screen, and
 * that tapping it starts the news page. That page must show the same title, empty the stored
 * banner messages and hide the home screen's new-banner marker. Order matters: the main looper is
 * idled after delivery so the delivered message is handled before the home screen is built and
 * reads it.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.lib.R;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	@Test
	public void pushedBannerOpensItsNewsWhichRetiresTheBanner() {
		Application app = RuntimeEnvironment.getApplication();
		MiPushClient.deliverMessageForTest(app, "{\"type\":\"banner\",\"data\":{\"id\":\"b1\",\"type\":\"banner\",\"timestamp\":"
				+ System.currentTimeMillis() + ",\"content\":{\"title\":\"期中冲刺讲座\"}}}");
		shadowOf(Looper.getMainLooper()).idle();
		SlidingActivity home = MainScreen.open(false).get();
		assertTrue(QaUser.shows(home, "期中冲刺讲座"));

		home.findViewById(R.id.show_banner_tv).performClick();
		// The click only records the started intent on the shadow application, since Robolectric
		// does not launch it, so the news page is built by hand from that intent.
		Intent news = shadowOf(app).getNextStartedActivity();
		NewsActivity page = Robolectric.buildActivity(NewsActivity.class, news).setup().get();
		assertTrue(QaUser.shows(page, "期中冲刺讲座"));
		assertEquals(0, MessageProxy.getBannerMessages().length());
		// A fresh home screen is opened so the marker's visibility is read after the news page has
		// emptied the banner list.
		assertEquals(View.GONE, MainScreen.open(false).get().findViewById(R.id.new_banner).getVisibility());
	}
}
