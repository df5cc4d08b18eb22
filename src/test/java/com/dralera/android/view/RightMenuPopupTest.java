/*
 * Seeds favourites, history and cached questions, opens the main screen and walks the first three
 * rows of the right menu popup, checking each row's count and that a tap starts
 * ExerciseHistoryActivity with that row's mode and subject 2 and closes the popup.
 */
package com.dralera.android.view;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.activity.ExerciseHistoryActivity;
import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.storage.QuestionCache;
import com.dralera.lib.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RightMenuPopupTest {

	@Test
	public void quickLinksCountTheSubjectsItemsAndOpenHistoryInTheirModes() {
		FavoriteProxy.addFavorite("101", 2);
		ItemHistoryProxy.addItem("101", 1, 1, 0, 12, null, false, 2);
		ItemHistoryProxy.addItem("102", 1, 1, 1, 9, null, false, 2);
		// This item gets 3 as its last argument, where the others pass 2, the kemu the intents
		// must carry.
		ItemHistoryProxy.addItem("10101", 1, 1, 0, 9, null, false, 3);
		QuestionCache.fetchQuestions(new JSONArray().put("101").put("102").put("10101"), "shuxue");
		QaUser.await(() -> QuestionCache.hasQuestion("101") && QuestionCache.hasQuestion("102"));
		SlidingActivity a = MainScreen.open(false).get();

		String[] counts = { "1", "1", "2" };
		int[] modes = { 2, 1, 3 };
		// The popup is reopened each pass because the tap closes it; for example the third row
		// must show 2 and start history in mode 3.
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.more).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			View row = QaUser.row((ListView) popup.getContentView().findViewById(R.id.ll_right_menu_pop), i);
			assertEquals(counts[i], ((TextView) row.findViewById(R.id.count)).getText().toString());
			tap(row);
			// getNextStartedActivity removes the intent it returns, so each pass reads the one its
			// own tap started.
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(ExerciseHistoryActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(modes[i], next.getIntExtra("mode", 0));
			assertEquals(2, next.getIntExtra("kemu", 0));
			assertFalse(popup.isShowing());
		}
	}

	/**
	 * Sends a touch down and up at (10, 10), 50 ms apart, to the row's own onTouchEvent, then lets
	 * 100 ms of main-screen work run.
	 */
	private static void tap(View row) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0);
		row.onTouchEvent(down);
		row.onTouchEvent(up);
		MainScreen.idle(100);
	}
}
