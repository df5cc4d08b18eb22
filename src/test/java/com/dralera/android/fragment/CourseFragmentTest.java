/*
 * Drives CourseFragment inside a bare activity. The textbook choice is seeded in storage, and the
 * test checks the title, the module tabs, the stored menu choice and the practice screen a chapter
 * starts. A second case shows the prompt that appears when no textbook is set.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.dralera.android.activity.JiaoCaiSetting;
import com.dralera.android.activity.TestActivity;
import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.storage.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dralera.android.QaUser.await;
import static com.dralera.android.QaUser.find;
import static com.dralera.android.QaUser.row;
import static com.dralera.android.QaUser.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course screen: a tab per module of the subject's textbook tree, a page of its chapters; a chapter opens its practice. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

	@Test
	public void chapterOfAModuleOpensItsPractice() {
		// Both the stored title and the textbook manager must name the subject and textbook before
		// the fragment is attached.
		Database.putHash("tongbu-title", "{\"kemu\":\"shuxue\",\"jiaocai\":\"北师大版\"}");
		TextbookDataManager.setJiaocai("shuxue", "北师大版");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CourseFragment course = new CourseFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, course).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("数学", course.titleView.getText().toString());
		assertTrue(shows(host, "代数式"));

		// The tab's view carries its module index as its tag. Choosing it moves the pager and
		// saves that module's first menu entry.
		course.titleBar.findViewWithTag(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, course.viewPager.getCurrentItem());
		assertEquals("{\"t_shuxue_1\":\"t_shuxue_1_daishushi\"}", Database.getHash("tongbu-first-menu"));
		await(() -> shows(host, "分式"));

		ListView chapters = (ListView) ((CourseMenuFragment) course.pagerAdapter.getItem(1)).getView();
		// Row 1 of module 1's chapter list is 分式. Its practice name joins the module's menu key,
		// an underscore and the chapter title.
		chapters.performItemClick(row(chapters, 1), 1, 1);
		Intent practice = shadowOf(host).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals("t_shuxue_1_daishushi_分式", practice.getStringExtra("module_name"));
		assertEquals("分式", practice.getStringExtra("title"));
	}

	@Test
	public void unsetTextbookPromptOpensTheTextbookSetting() {
		// Without stored textbook data, attaching the fragment shows the setting prompt at once.
		Database.deleteHash("jiaocai_data");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseFragment()).commitNow();
		View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(shows(prompt, "设置教材"));
		find(prompt, "马上设置").performClick();
		assertEquals(JiaoCaiSetting.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// Following the prompt also dismisses it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
