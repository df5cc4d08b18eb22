/*
 * Starts the share activity with a web-page share and checks that, when the share client answers
 * with failure, the activity shows the failure toast and finishes itself.
 */
package com.dralera.android.social;

import android.content.Intent;
import android.os.Looper;

import com.dralera.android.util.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

	@Test
	public void weiboShareHandsOverAndCloses() {
		// A WEB share with a description and a target link is the payload handed to the share
		// client.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialActivity.class)
				.putExtra("type", ShareHelper.ShareType.WEB).putExtra("description", "题").putExtra("targetUrl", "http://www.app.example/q/1");
		SocialActivity share = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		// Idling runs the posted share callback before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// the stand-in has no Weibo client and answers "failed"
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}
}
