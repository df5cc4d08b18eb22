/*
 * Seeds two offline sets for "shuxue" and checks the offline bank's list and its two deletions.
 * The bank lists the sets with topic, question count and type label, deletes the first set after a
 * long press and confirmation, and clears the rest from the menu, leaving the empty placeholder
 * visible. ExerciseLogger is read back after each deletion to show that storage, not just the
 * list, changed.
 */
package com.dralera.android.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralera.android.R;
import com.dralera.android.record.ExerciseLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dralera.android.QaUser.await;
import static com.dralera.android.QaUser.find;
import static com.dralera.android.QaUser.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline bank of the current subject: listed, one set deleted, the rest cleared. */
@RunWith(RobolectricTestRunner.class)
public class OffLineManagerActivityTest {

	/**
	 * Both deletion paths open a dialog, and this clicks the view labelled 确认 in the most recent
	 * one.
	 */
	private static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), "确认").performClick();
	}

	@Test
	public void listsDeletesAndClearsTheOfflineSets() throws Exception {
		ExerciseLogger.putOfflineRecords("shuxue", "[{\"id\":1,\"type\":1,\"timestamp\":\"2026-01-02 10:00:00\",\"topic\":\"实数\",\"items\":[\"101\",\"102\"],\"kemu\":2,\"status\":0},"
				+ "{\"id\":2,\"type\":3,\"timestamp\":\"2026-01-03 10:00:00\",\"topic\":\"三角形\",\"items\":[\"301\"],\"kemu\":2,\"status\":0}]");
		OffLineManagerActivity bank = Robolectric.buildActivity(OffLineManagerActivity.class).setup().get();
		RecyclerView list = (RecyclerView) bank.findViewById(R.id.offline_list);
		await(() -> list.getChildCount() == 2);
		assertTrue(shows(bank, "实数"));
		// The count text comes from the first set's two items.
		assertTrue(shows(bank, "2题"));
		assertTrue(shows(bank, " | 知识点练习"));

		// Long-pressing the first row (the 实数 set) and confirming leaves only the second record,
		// whose topic is checked below.
		list.getChildAt(0).performLongClick();
		confirm();
		await(() -> list.getChildCount() == 1);
		assertEquals(1, ExerciseLogger.getOfflineRecords("shuxue").length());
		assertEquals("三角形", ExerciseLogger.getOfflineRecords("shuxue").getJSONObject(0).getString("topic"));

		// Clear-all is picked by a literal numeric menu id rather than an R field.
		shadowOf(bank).clickMenuItem(2131623940);
		confirm();
		assertEquals(0, ExerciseLogger.getOfflineRecords("shuxue").length());
		assertEquals(View.VISIBLE, bank.findViewById(R.id.empty_tv).getVisibility());
	}
}
