/*
 * BundleTransformer for a system-message refresh: it posts the incoming result Bundle to the
 * fragment's handler, where NotifySystemResultRunnable updates the loading dialog and the list. It
 * returns null instead of a transformed bundle.
 */
package com.dralera.android.fragment;

import android.os.Bundle;

import com.dralera.android.base.BundleTransformer;
import com.dralera.android.view.LoadingDialog;

final class NotifySystemBundleCallback implements BundleTransformer {
	final LoadingDialog view;
	final NotifySystemFragment fragment;

	NotifySystemBundleCallback(NotifySystemFragment fragment, LoadingDialog view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final Bundle transform(Bundle inBundle) {
		this.fragment.handler
				.post(new NotifySystemResultRunnable(this, inBundle));
		return null;
	}
}
