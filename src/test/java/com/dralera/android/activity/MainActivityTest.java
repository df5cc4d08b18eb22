/*
 * Tests the main tabbed screen after a device sign-in done before each test. It covers which tab
 * opens at launch and is remembered, the countdown that opens the class tab on every third launch,
 * the exit dialog's feedback and rate options, and reloading the class web page when the exam year
 * changes. launch builds the activity and idles the looper, so fragment transactions are done
 * before tags are checked.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Looper;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.prefs.PreferenceUtil;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.web.DraleraWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void signIn() {
		// The one-element array lets the listener set a flag that the wait can read; only
		// onSuccess ends the wait.
		final boolean[] done = { false };
		AccountBindHelper.loginDevice(new AccountBindHelper.BindListener() {
			public void onStart() {
			}

			public void onSuccess(JSONObject response) {
				done[0] = true;
			}

			public void onError(int code, String message) {
			}
		});
		com.dralera.android.fragment.MainTabsTest.await(() -> done[0]);
	}

	private static MainActivity launch() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static boolean shows(MainActivity a, String tag) {
		// The fragment with this tag must already exist, because the result of findFragmentByTag
		// is used without a null check.
		return a.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
	}

	@Test
	public void switchedTabIsTheNextStartTab() {
		MainActivity a = launch();
		assertTrue(shows(a, "xuexi_tab_tag"));
		a.findViewById(R.id.tab3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(a, "wenda_tab_tag"));
		assertTrue(!shows(a, "xuexi_tab_tag"));
		// The value stored after picking tab3 is read back at the next launch to pick that
		// launch's tab.
		assertEquals(4098, PreferenceUtil.getInt("home_tab_index_v2"));
		assertTrue(shows(launch(), "wenda_tab_tag"));
	}

	@Test
	public void everyThirdLaunchOpensTheClassTab() {
		launch();
		// Countdown trace: the first launch leaves 1, the second leaves 0 on the study tab, and
		// the third opens the class tab and resets the countdown to 2.
		assertEquals(1, AppConfig2.getClassTabCountdown());
		assertTrue(shows(launch(), "xuexi_tab_tag"));
		assertEquals(0, AppConfig2.getClassTabCountdown());
		assertTrue(shows(launch(), "ketang_tab_tag"));
		assertEquals(2, AppConfig2.getClassTabCountdown());

		// opening the class tab by hand makes the next launch reset the countdown and open it again
		MainActivity a = launch();
		a.findViewById(R.id.tab2).performClick();
		// tab1 is the class tab, as the last test also shows; opening it by hand drops the
		// countdown to 0, even after the user leaves it again.
		a.findViewById(R.id.tab1).performClick();
		assertEquals(0, AppConfig2.getClassTabCountdown());
		a.findViewById(R.id.tab2).performClick();
		assertTrue(shows(launch(), "ketang_tab_tag"));
		assertEquals(2, AppConfig2.getClassTabCountdown());
	}

	@Test
	public void exitOptionsSendFeedbackAndRateUnderTheirOwnIds() {
		MainActivity a = launch();
		// The empty loop drains intents queued by launch, so the next read returns only the one
		// the dialog starts.
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
		// Resetting the last prompt time to "0" lets goBack show the exit dialog.
		AppConfig2.setLastExitPromptTime("0");
		a.goBack();
		ShadowDialog.getLatestDialog().findViewById(R.id.feedback).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// (either choice ends the offers, so the offers are brought back for the second)
		AppConfig2.setRatedOrFeedback(false);
		AppConfig2.setLastExitPromptTime("0");
		a.goBack();
		ShadowDialog.getLatestDialog().findViewById(R.id.markApp).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void aChangedExamYearReloadsTheClassPageOnce() {
		// A controller is kept instead of using launch, so pause and resume can be driven.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().findViewById(R.id.tab1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DraleraWebView web = c.get().getSupportFragmentManager().findFragmentByTag("ketang_tab_tag").getView().findViewById(R.id.class_webview);
		UserProfile.setExamYear("2031");
		c.pause().resume();
		// The URL is also the failure message, so a failed check shows what was loaded.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("year=2031"));
		web.loadUrl("https://www.app.example/order/store/products/index?year=2030");
		// After the page is changed by hand, a second pause and resume with the year unchanged
		// must not reload, so the hand-loaded URL stays last.
		c.pause().resume();
		assertEquals("https://www.app.example/order/store/products/index?year=2030", shadowOf(web).getLastLoadedUrl());
	}
}
