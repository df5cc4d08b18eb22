/*
 * Drives the module picker opened from the title: choosing a cell closes the popup, shows the
 * module in the title and records it per subject in a JSON hash; switching subjects restores each
 * one's module, and the screen's entries follow the module.
 */
package com.dralera.android.view;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitlePopupTest {

	/**
	 * Database hash holding a JSON object: current_kemu, plus the chosen module id under each
	 * subject index as a string key.
	 */
	private static final String KEY = "menu_info_kemu_index_v2";

	@Test
	public void titlePopupSwitchesTheModuleAndEachSubjectKeepsItsOwn() throws Exception {
		SlidingActivity a = MainScreen.open(false).get();
		GridView grid = openPopup(a);
		assertEquals(6, grid.getAdapter().getCount());
		tap(grid, "函数");
		assertFalse(latest().isShowing());
		// 函数 is stored as module 5 under subject key "2".
		assertEquals(5, new JSONObject(Database.getHash(KEY)).getInt("2"));
		assertTrue(QaUser.shows(a.findViewById(R.id.kemu), "函数"));

		// Opens the side menu and taps 物理, whose title then shows 力学; going back to 数学 must show
		// 函数 again, so each subject kept its own choice.
		a.findViewById(R.id.show_menu).performClick();
		((View) QaUser.find(a.findViewById(R.id.subjectlayout), "物理").getParent()).performClick();
		MainScreen.idle(500);
		assertTrue(QaUser.shows(a.findViewById(R.id.kemu), "力学"));
		a.findViewById(R.id.show_menu).performClick();
		((View) QaUser.find(a.findViewById(R.id.subjectlayout), "数学").getParent()).performClick();
		MainScreen.idle(500);
		assertTrue(QaUser.shows(a.findViewById(R.id.kemu), "函数"));
	}

	@Test
	public void writingModulesDropTheBigQuestionEntryAndTheGridsBlankCellDoesNothing() throws Exception {
		Database.putHash(KEY, "{\"current_kemu\":7,\"7\":301}");
		SlidingActivity a = MainScreen.open(false).get();
		assertTrue(MainScreen.entries(a).contains("大题精选"));
		tap(openPopup(a), "作文");
		assertFalse(MainScreen.entries(a).contains("大题精选"));

		// Subject 18 with module 801: its grid has four cells, and a tap on the fourth, blank one
		// must leave the popup open and 801 stored.
		Database.putHash(KEY, "{\"current_kemu\":18,\"18\":801}");
		a = MainScreen.open(false).get();
		GridView grid = openPopup(a);
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		MainScreen.idle(600);
		assertTrue(latest().isShowing());
		assertEquals(801, new JSONObject(Database.getHash(KEY)).getInt("18"));
	}

	private static GridView openPopup(SlidingActivity a) {
		a.findViewById(R.id.kemu).performClick();
		MainScreen.idle(100);
		assertTrue(latest().isShowing());
		return latest().getContentView().findViewById(R.id.gridview);
	}

	private static void tap(GridView grid, String module) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A new view is asked from the adapter per position, so the match does not depend on
			// which cells the grid has laid out.
			View cell = grid.getAdapter().getView(i, null, grid);
			if (QaUser.shows(cell, module) || module.equals(String.valueOf(((SizeAdjustingTextView) cell.findViewById(R.id.tv)).getText()))) {
				grid.performItemClick(cell, i, i);
				MainScreen.idle(600);
				return;
			}
		}
		throw new AssertionError("no module " + module);
	}

	private static PopupWindow latest() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
