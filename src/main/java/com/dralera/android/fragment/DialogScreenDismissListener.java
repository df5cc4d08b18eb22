/*
 * Dismisses the dialog after writing true to the fragment's SharedPreferences under the bundle's
 * "tag" string; commit writes synchronously before dismiss runs.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.view.View;

final class DialogScreenDismissListener implements View.OnClickListener {
	final Bundle bundle;
	final DialogScreenFragment fragment;

	DialogScreenDismissListener(DialogScreenFragment fragment, Bundle bundle) {
		this.fragment = fragment;
		this.bundle = bundle;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.getSP().edit().putBoolean(this.bundle.getString("tag"), true).commit();
		this.fragment.dismiss();
	}
}
