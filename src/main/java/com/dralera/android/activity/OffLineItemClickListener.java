package com.dralera.android.activity;

import android.content.Intent;

/**
 * Opens an offline set in the offline practice screen, which reads it from the "offline" extra.
 */
final class OffLineItemClickListener {
	final OffLineManagerActivity activity;

	OffLineItemClickListener(OffLineManagerActivity activity) {
		this.activity = activity;
	}

	void onItemClick(int position) {
		Intent intent = new Intent().setClassName(activity, "com.dralera.android.activity.OfflineActivity");
		intent.putExtra("offline", OffLineManagerActivity.offLineList.get(position));
		activity.startActivity(intent);
	}
}
