/*
 * Forwards each click, with the clicked view, to submit on the EditActivity it was built for.
 */
package com.dralera.android.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final EditActivity$$ViewInjector<?> injector;
	final EditActivity target;

	SubmitClickListener(EditActivity$$ViewInjector<?> injector, EditActivity target) {
		this.injector = injector;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.submit(v);
	}
}
