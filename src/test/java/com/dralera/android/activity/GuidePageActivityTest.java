/*
 * Checks the guide pager: it has three pages, the radio dots and the pages follow each other in
 * both directions, and the start button opens login and finishes the guide.
 */
package com.dralera.android.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.dralera.android.storage.Database;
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
public class GuidePageActivityTest {

	@Test
	public void guidePagesFollowTheDotsAndContinueToLogin() {
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		((RadioButton) guide.findViewById(R.id.point3)).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		// Moving the pager by code must also check the matching dot.
		assertTrue(((RadioButton) guide.findViewById(R.id.point2)).isChecked());

		// The stored flag is set to "0", so the start button leads to the login screen.
		Database.putHash("is_authenticated", "0");
		guide.findViewById(R.id.startlogin).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
