/*
 * Saves the study plan to preferences when tapped. It marks the plan as set, stores the count
 * parsed from the label and the auto switch state, then finishes the activity with RESULT_OK.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

final class SavePlanClickListener implements View.OnClickListener {
	final StudyPlanActivity activity;
	SavePlanClickListener(StudyPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("alarm-exercise-set-flag", true);
		String countTag = activity.studyNumberText.getText().toString().trim();
		// The infinity label can't be parsed as a number, so it is stored as -1, while "30" is
		// stored as 30.
		if ("∞".equals(countTag)) {
			countTag = "-1";
		}
		editor.putInt("alarm-exercise-count-tag", Integer.parseInt(countTag));
		editor.putBoolean("alarm-exercise-show-flag", activity.autoSwitch.isChecked());
		// commit writes synchronously, so the values are stored before the result returns to the
		// caller.
		editor.commit();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
