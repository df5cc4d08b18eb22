/*
 * Builds NavigationPageActivity as visible for a signed-in device. It checks that the current
 * page's icon has expandedHeight and another has collapsedHeight, both before and after a tap on
 * the title turns the pager.
 */
package com.dralera.android.navigationpage;

import android.os.Looper;

import com.dralera.android.QaUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationPageActivityTest {

	/**
	 * Finds the page view whose tag equals the page number and returns its first child's layout
	 * height. The Integer tag is compared with the boxed int, and the method throws if no page
	 * matches.
	 */
	private static int iconHeight(NavigationPageActivity a, int page) {
		for (android.view.ViewGroup v : a.pageViews) {
			if (v.getTag().equals(page)) {
				return v.getChildAt(0).getLayoutParams().height;
			}
		}
		throw new AssertionError("no page " + page);
	}

	@Test
	public void aTapOnTheTitleTurnsToTheNextPageAndExpandsItsIcon() {
		QaUser.signIn(QaUser.device());
		NavigationPageActivity a = Robolectric.buildActivity(NavigationPageActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals((int) a.expandedHeight, iconHeight(a, 0));
		assertEquals((int) a.collapsedHeight, iconHeight(a, 1));

		a.titleView.performClick();
		// One second of main looper time lets the page change and the icon resizing complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, a.pager.getCurrentItem());
		assertEquals((int) a.expandedHeight, iconHeight(a, 1));
		assertEquals((int) a.collapsedHeight, iconHeight(a, 0));
	}
}
