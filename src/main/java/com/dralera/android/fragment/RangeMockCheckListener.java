/*
 * Click handler for a province row's mock checkbox: it stores the new checked state as the
 * checkbox tag, then passes "mock", the row position and that state to changeCheck.
 */
package com.dralera.android.fragment;

import android.view.View;

final class RangeMockCheckListener implements View.OnClickListener {
	final RangeFragment.ProvinceAdapter adapter;
	final RangeFragment.ProvinceAdapter.ViewHolder holder;
	final int position;

	RangeMockCheckListener(RangeFragment.ProvinceAdapter adapter, RangeFragment.ProvinceAdapter.ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		boolean result = holder.mockCheckBox.isChecked();
		holder.mockCheckBox.setTag(result);
		adapter.fragment.changeCheck("mock", position, result);
	}

}
