package com.dralera.android.view;

import android.view.View;

/**
 * A row of the "more" menu: the menu closes and the row, whose id names the action, goes to the
 * layout's click listener like the bar buttons do.
 */
final class MenuItemClickListener implements RippleView.RippleListener {
	final ExerciseLayout layout;

	MenuItemClickListener(ExerciseLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onRipple(View row) {
		layout.menuPopup.dismiss();
		layout.handler.postDelayed(new ExerciseClickRunnable(layout, row), 320);
	}
}
