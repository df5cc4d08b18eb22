package com.dralera.android.activity;

import com.dralera.android.view.AnimPointView;

/**
 * Point listener for the study plan that stores the selected point and shows the matching exercise
 * count label.
 */
final class PointSelectedListener implements AnimPointView.PointListener {
	final StudyPlanActivity activity;
	PointSelectedListener(StudyPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPointSelected(int point) {
		// exerciseCount holds the point index, not the number shown in the label.
		activity.exerciseCount = point;
		// Points 1 to 5 show 10, 20, 30, 50 and ∞. SavePlanClickListener later parses this label,
		// so point 4 is saved as 50. Any other point leaves the label unchanged.
		switch (point) {
			case 1:
				activity.studyNumberText.setText("10");
				break;
			case 2:
				activity.studyNumberText.setText("20");
				break;
			case 3:
				activity.studyNumberText.setText("30");
				break;
			case 4:
				activity.studyNumberText.setText("50");
				break;
			case 5:
				activity.studyNumberText.setText("∞");
				break;
			default:
				break;
		}
	}
}
