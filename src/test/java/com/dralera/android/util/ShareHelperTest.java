/*
 * Shares a question page through ShareHelper's channel chooser and checks each channel's outcome.
 * The generic option wraps a send intent, and a channel whose app is missing shows a toast. The
 * microblog channel logs the link, and the last two channels each report by toast.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dralera.android.QaUser;
import com.dralera.android.activity.PersonCentreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

	/**
	 * The page link for question 30401; share texts are checked to end with it.
	 */
	private static final String LINK = "http://www.quizhub.example/tiku/show/30401";

	/** Shares the question's page as the exercise screens do and picks the channel. */
	private static void shareQuestionTo(Activity screen, String channel) {
		ShareHelper.share(screen, "30401");
		// The chooser is the latest alert dialog, and channels are matched by their list label. An
		// unknown label fails the test.
		AlertDialog channels = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < channels.getListView().getCount(); i++) {
			if (channel.equals(channels.getListView().getAdapter().getItem(i))) {
				shadowOf(channels).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError(channel);
	}

	@Test
	public void questionLinkGoesToTheChosenChannel() {
		Activity screen = Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
		shareQuestionTo(screen, "更多");
		// The generic option starts a chooser whose EXTRA_INTENT is the real send intent; its text
		// ends with a space followed by the link.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("练习题分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + LINK));

		shareQuestionTo(screen, "微信好友");
		// Without that messaging app installed, the channel only shows a toast.
		assertEquals("还没有安装微信哦", ShadowToast.getTextOfLatestToast());

		shareQuestionTo(screen, "新浪微博");
		// The microblog channel writes a ShareSDK log whose message ends with the link.
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.endsWith(LINK));

		shareQuestionTo(screen, "QQ好友");
		// These two channels finish asynchronously. Each adds one toast, bringing the count to 2
		// and then 3, and the last toast reports success.
		QaUser.await(() -> ShadowToast.shownToastCount() == 2);
		shareQuestionTo(screen, "QQ空间");
		QaUser.await(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("成功分享", ShadowToast.getTextOfLatestToast());
	}
}
