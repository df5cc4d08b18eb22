/*
 * Handles a tap on one of the right-menu rows by matching the row view's ID to one of three
 * history modes. For a match, it starts the exercise-history screen with that mode and the current
 * subject, logs an analytics event, and dismisses the popup. Views with any other ID do nothing.
 */
package com.dralera.android.view;

import android.content.Intent;
import android.view.View;

import com.dralera.android.Subjects;
import com.dralera.android.activity.ExerciseHistoryActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.lib.R;

final class RightMenuClickListener implements View.OnClickListener {
	final RightMenuPopup popup;

	RightMenuClickListener(RightMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		// Stays null unless an ID matches, which keeps the analytics call below from firing for
		// unknown views.
		String activityName = null;
		int id = view.getId();
		// The intent gets a component only inside a matching branch, and that is the signal
		// checked before launching.
		Intent intent = new Intent();
		if (id == R.id.action_share) {
			// The subject is re-read at click time and stored back on the popup, so the extra
			// reflects the current subject even if it changed since the popup was shown.
			this.popup.subjectIndex = Subjects.getCurrentSubject();
			intent.setClass(view.getContext(),ExerciseHistoryActivity.class);
			intent.putExtra("mode", 2);
			intent.putExtra("kemu", this.popup.subjectIndex);
			activityName = "我的收藏";
		} else if (id == R.id.action_pickerror) {
			this.popup.subjectIndex = Subjects.getCurrentSubject();
			intent.setClass(view.getContext(),ExerciseHistoryActivity.class);
			intent.putExtra("mode", 1);
			intent.putExtra("kemu", this.popup.subjectIndex);
			activityName = "错题本";
		} else if (id == R.id.action_thememode) {
			this.popup.subjectIndex = Subjects.getCurrentSubject();
			intent.setClass(view.getContext(),ExerciseHistoryActivity.class);
			intent.putExtra("mode", 3);
			intent.putExtra("kemu", this.popup.subjectIndex);
			activityName = "练习历史";
		}
		if (activityName != null) {
			Analytics.trackEvent("aboutExercise", "启动", activityName, 3);
		}
		// No component means no branch matched, so nothing is launched and the popup stays open.
		if(intent.getComponent() != null) {
			view.getContext().startActivity(intent);
			this.popup.dismiss();
		}
	}
}
