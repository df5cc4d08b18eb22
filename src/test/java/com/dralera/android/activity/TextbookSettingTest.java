/*
 * Robolectric tests for two screens that set the textbook edition of a subject, with each check
 * read back from TextbookDataManager's stored data. One test clicks a RecyclerView row, which
 * starts MaterialSetting for a result. It builds that picker from the same intent, makes a pick,
 * and then hands the result back so the first screen shows the new edition. The other test picks
 * through a dialog fragment shown by JiaoCaiSetting's list. The private list helper finds the
 * picker's ListView by walking the view tree.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dralera.android.R;
import com.dralera.android.data.TextbookDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dralera.android.QaUser.await;
import static com.dralera.android.QaUser.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The textbook per subject: the course trees offer the textbooks, the choice is kept. */
@RunWith(RobolectricTestRunner.class)
public class TextbookSettingTest {

	@Test
	public void teachingMaterialSettingSetsASubjectsTextbook() {
		// setup() runs the activity up to resumed, and keeping the controller lets c.get() return
		// the same screen after the result arrives.
		ActivityController<TeachingMaterialSetting> c = Robolectric.buildActivity(TeachingMaterialSetting.class).setup();
		TeachingMaterialSetting list = c.get();
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
		// getChildAt(0) below returns null while the RecyclerView has no children, so the test
		// waits for at least one row first.
		await(() -> rows.getChildCount() > 0);
		assertTrue(shows(list, "数学"));
		assertTrue(shows(list, "人教版"));
		// Before any pick, hasSet reads false, and after the pick it reads true.
		assertFalse(TextbookDataManager.getJiaocaiData().optBoolean("hasSet"));

		rows.getChildAt(0).performClick();
		// The started intent is used twice: to build the picker, and later to deliver its result
		// back to the list.
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(MaterialSetting.class.getName(), open.getComponent().getClassName());
		// The subject key carried in the extra is the same key that the pick is stored under in
		// the textbook data.
		String kemu = open.getStringExtra(MaterialSetting.EXTRA_KEMU);
		MaterialSetting pick = Robolectric.buildActivity(MaterialSetting.class, open).setup().get();
		// The picker's list is found by a tree walk over the decor view, not by an id.
		ListView view = list(pick.getWindow().getDecorView());
		assertEquals(2, view.getCount());
		assertEquals("北师大版", view.getItemAtPosition(1));
		// Position 1 is the second of the two editions, so the stored value becomes that edition's
		// label, and the picker finishes on its own.
		view.performItemClick(null, 1, 1);
		assertTrue(pick.isFinishing());
		assertEquals("北师大版", TextbookDataManager.getJiaocaiData().optString(kemu));
		assertTrue(TextbookDataManager.getJiaocaiData().optBoolean("hasSet"));

		// Handing the result back is what makes the first screen refresh, and the test then waits
		// until the new edition label appears.
		shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
		TeachingMaterialSetting again = c.get();
		await(() -> shows(again, "北师大版"));
	}

	@Test
	public void jiaoCaiSettingSetsASubjectsTextbookFromTheDialog() {
		JiaoCaiSetting screen = Robolectric.buildActivity(JiaoCaiSetting.class).setup().get();
		ListView subjects = (ListView) screen.findViewById(R.id.jiaocailistview);
		// The list holds nine subject rows, and the first one starts out on the default edition.
		assertEquals(9, subjects.getCount());
		assertEquals("人教版", ((com.dralera.android.entity.SubjectTextbook) subjects.getItemAtPosition(0)).jiaocai);

		subjects.performItemClick(null, 0, 0);
		// The dialog is shown under the tag "subject" once the fragment transaction runs, so the
		// test waits until the tag resolves.
		await(() -> screen.getSupportFragmentManager().findFragmentByTag("subject") != null);
		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("subject");
		ListView books = ((android.app.AlertDialog) dialog.getDialog()).getListView();
		assertEquals(2, books.getCount());
		books.performItemClick(null, 1, 1);
		// The test waits for the dialog to be removed before it reads row 0, so the adapter item
		// already holds the new edition.
		await(() -> !dialog.isAdded());
		com.dralera.android.entity.SubjectTextbook first = (com.dralera.android.entity.SubjectTextbook) subjects.getItemAtPosition(0);
		assertEquals("北师大版", first.jiaocai);
		assertEquals("北师大版", TextbookDataManager.getJiaocaiData().optString(first.kemu));
	}

	/**
	 * Depth-first search that returns the first ListView in pre-order, or null when none is found.
	 * The loop tests instanceof ViewGroup on each pass, so a leaf view that is not a ListView
	 * skips straight to null.
	 */
	private static ListView list(android.view.View v) {
		if (v instanceof ListView)
			return (ListView) v;
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((android.view.ViewGroup) v).getChildAt(i));
			if (l != null)
				return l;
		}
		return null;
	}
}
