/*
 * Drives the first page of ExerciseActivity's pager. The test sends the page's handler message
 * codes for night mode and for closing. It toggles the favourite both ways, checks the starts for
 * similar questions and checks that the screen finishes.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.dralera.android.AppConfig2;
import com.dralera.android.MainScreen;
import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.activity.ExerciseActivity;
import com.dralera.android.activity.SimilarActivity;
import com.dralera.android.proxy.FavoriteProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question page of the paged practice: the pager's messages, un-favouriting and similar questions. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseFragmentTest {

	@Test
	public void aPageFollowsThePagersMessagesAndTogglesItsFavouriteBothWays() throws Exception {
		QaUser.signIn(QaUser.device());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("pageKemu", 2)
				.putExtra("module_name", "daishu").putExtra("task_type", 1);
		ExerciseActivity screen = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
		// A one-element array lets the waiting lambda store the page it found.
		final ExerciseFragment[] page = new ExerciseFragment[1];
		QaUser.await(() -> (page[0] = firstPage(screen)) != null);
		String qid = page[0].getQuestionId();
		page[0].setQuestionId(qid);

		// the screen switched to night first: the page takes the mode its message names
		boolean night = !screen.isNightMode();
		screen.switchNightMode();
		// Message 4098 carries the mode as a "true" or "false" string, and the page's root
		// background must take the matching colour.
		page[0].getHandler().sendMessage(Message.obtain(null, 4098, String.valueOf(night)));
		MainScreen.idle(100);
		int colour = screen.getResources().getColor(night ? R.color.background_color_night : R.color.background_color_day);
		assertEquals(colour, ((ColorDrawable) page[0].rl_root.getBackground()).getColor());

		// Favourites are keyed by question id and the current subject's index.
		int kemu = AppConfig2.getCurrentSubject().getIndex();
		page[0].onClick(page[0].getView().findViewById(R.id.favorite_button));
		// The first tap adds the favourite. The second tap removes it after a short idle.
		QaUser.await(() -> FavoriteProxy.isFavorite(qid, kemu));
		page[0].onClick(page[0].getView().findViewById(R.id.favorite_button));
		MainScreen.idle(100);
		assertFalse(FavoriteProxy.isFavorite(qid, kemu));

		page[0].showSimilarQuestions(qid);
		MainScreen.idle(100);
		Intent similar = shadowOf(screen).getNextStartedActivity();
		assertEquals(SimilarActivity.class.getName(), similar.getComponent().getClassName());
		assertEquals(qid, similar.getStringExtra("qid"));

		// Message 4099 makes the page finish the whole screen.
		page[0].getHandler().sendMessage(Message.obtain(null, 4099));
		MainScreen.idle(100);
		assertTrue(screen.isFinishing());
	}

	/**
	 * Returns the first ExerciseFragment that is added and has a view. It returns null while the
	 * pager has not yet built one, which is why the caller waits.
	 */
	private static ExerciseFragment firstPage(ExerciseActivity screen) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (f instanceof ExerciseFragment && f.isAdded() && f.getView() != null) {
				return (ExerciseFragment) f;
			}
		}
		return null;
	}
}
