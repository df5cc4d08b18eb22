/*
 * Passes a long-pressed row's position to the manager activity's confirmDelete, which decides what
 * happens next.
 */
package com.dralera.android.activity;

final class OffLineItemDeleteListener {
	final OffLineManagerActivity activity;

	OffLineItemDeleteListener(OffLineManagerActivity activity) {
		this.activity = activity;
	}

	void onItemDelete(int position) {
		activity.confirmDelete(position);
	}
}
