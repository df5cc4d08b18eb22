package com.dralera.android.util;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.activity.NewsActivity;
import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.lib.R;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void pushBanner(String id, String title) {
		MiPushClient.deliverMessageForTest(app, "{\"type\":\"banner\",\"data\":{\"id\":\"" + id + "\",\"type\":\"banner\",\"timestamp\":"
				+ System.currentTimeMillis() + ",\"content\":{\"title\":\"" + title + "\"}}}");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushedBannerShowsOnTheHomeScreenOpensTheNewsAndCloses() {
		pushBanner("b1", "期中冲刺讲座");
		SlidingActivity home = MainScreen.open(false).get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.new_banner).getVisibility());
		assertTrue(QaUser.shows(home, "期中冲刺讲座"));

		home.findViewById(R.id.show_banner_tv).performClick();
		Intent news = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		NewsActivity page = Robolectric.buildActivity(NewsActivity.class, news).setup().get();
		assertTrue(QaUser.shows(page, "期中冲刺讲座"));
		assertEquals(0, MessageProxy.getBannerMessages().length());

		pushBanner("b2", "寒假作业答疑");
		home = MainScreen.open(false).get();
		assertTrue(QaUser.shows(home, "寒假作业答疑"));
		home.findViewById(R.id.banner_close).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, home.findViewById(R.id.new_banner).getVisibility());
		assertEquals(0, MessageProxy.getBannerMessages().length());
	}
}
