/*
 * Receives a result bundle and posts a NotifyAnswerRunnable for it on the fragment's handler, so
 * the dialog and list are updated on that handler's thread. It always returns null.
 */
package com.dralera.android.fragment;

import android.os.Bundle;

import com.dralera.android.base.BundleTransformer;
import com.dralera.android.view.LoadingDialog;

final class NotifyAnswerCallback implements BundleTransformer {

	final LoadingDialog progressHUD;
	final NotifyAskAnswerFragment fragment;

	NotifyAnswerCallback(NotifyAskAnswerFragment fg,
			LoadingDialog progress) {
		fragment=fg;
		progressHUD=progress;
	}

	@Override
	public final Bundle transform(Bundle bundle) {
		fragment.handler.post(new NotifyAnswerRunnable(this,bundle));
		return null;
	}

}
