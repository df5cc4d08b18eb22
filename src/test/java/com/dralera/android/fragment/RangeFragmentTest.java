/*
 * Adds a RangeFragment to a bare activity, unticks the real-question box in row 1, and removes the
 * fragment. It then checks the saved range_choose JSON and the box in a new fragment.
 */
package com.dralera.android.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dralera.android.QaUser.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A province's real-question range unticked is saved as range_choose and shown unticked next time. */
@RunWith(RobolectricTestRunner.class)
public class RangeFragmentTest {

	@Test
	public void untickedRangeIsSavedAndShownAgain() throws Exception {
		// Clearing the hash starts from no saved choice, in which row 1's real-question box is
		// ticked.
		Database.deleteHash("range_choose");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RangeFragment range = new RangeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, range).commitNow();
		CheckBox real = (CheckBox) row((ListView) range.getView(), 1).findViewById(R.id.realquestion);
		assertTrue(real.isChecked());
		real.performClick();
		// range_choose is read only after the removal has committed.
		host.getSupportFragmentManager().beginTransaction().remove(range).commitNow();

		// Row 1 of the ListView matches index 1 of the saved List array.
		JSONObject beijing = new JSONObject(Database.getHash("range_choose")).getJSONArray("List").getJSONObject(1);
		assertFalse(beijing.getBoolean("realcheck"));
		// Only the clicked box changes; the mock-question flag stays true.
		assertTrue(beijing.getBoolean("mockcheck"));
		RangeFragment again = new RangeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();
		assertFalse(((CheckBox) row((ListView) again.getView(), 1).findViewById(R.id.realquestion)).isChecked());
	}
}
