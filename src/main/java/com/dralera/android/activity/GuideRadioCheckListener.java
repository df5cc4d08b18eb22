/*
 * The reverse of the page-change sync. Checking an indicator moves the pager to the page whose
 * index equals that button's position among pointGroup's children.
 */
package com.dralera.android.activity;

import android.view.View;
import android.widget.RadioGroup;

final class GuideRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	final GuidePageActivity activity;

	GuideRadioCheckListener(GuidePageActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onCheckedChanged(RadioGroup arg0, int arg1) {
		try {
			int size = arg0.getChildCount();

			// An id that matches no child leaves the current page unchanged. Any exception hides
			// the indicator row.
			for (int index = 0; index < size; index++) {

				if (arg1 == arg0.getChildAt(index).getId()) {

					activity.viewPager.setCurrentItem(index);

					break;
				}
			}
		} catch (Exception e) {

			activity.pointGroup.setVisibility(View.GONE);
		}
	}

}
