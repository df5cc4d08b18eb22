/*
 * Shows the subject popup built with 2 on a bare Robolectric activity and checks its grid: ten
 * cells, the 数学 label in opaque white, and a tap on the 物理 cell giving the listener a Subject with
 * index 3 and code wuli.
 */
package com.dralera.android.view;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.android.R;
import com.dralera.android.entity.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseSubjectPopupTest {

	@Test
	public void theStagesSubjectsShowWithTheCurrentOneMarkedAndATapChoosesOne() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ChooseSubjectPopup popup = new ChooseSubjectPopup(host, 2);
		// A one-slot array lets the lambda store the choice; if no tap reaches the listener it
		// stays null and the index assertion throws NullPointerException.
		final Subject[] chosen = new Subject[1];
		popup.setSubjectSelectListener(s -> chosen[0] = s);
		popup.showWithAnimation(host.getWindow().getDecorView());
		// Runs the main looper's queued work so showing finishes before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();

		RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.popup_subjects);
		assertEquals(10, grid.getAdapter().getItemCount());
		assertEquals(0xffffffff, ((TextView) QaUser.find(grid, "数学")).getCurrentTextColor());
		((android.view.View) QaUser.find(grid, "物理").getParent()).performClick();
		assertEquals(3, chosen[0].getIndex());
		assertEquals("wuli", chosen[0].getCode());
	}
}
