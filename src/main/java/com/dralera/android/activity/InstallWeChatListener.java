package com.dralera.android.activity;

import android.content.Intent;
import android.net.Uri;

import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

final class InstallWeChatListener implements ConfirmDialogListener {
	
	final LoginActivity activity;
	
	final ConfirmDialog dialog;

	InstallWeChatListener(LoginActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(ButtonType type, String text) {
		dialog.dismiss();
		if (type == ButtonType.RIGHTBUTTON) {
			Uri uri = Uri.parse("market://details?id=com.tencent.mm");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// FLAG_ACTIVITY_NEW_TASK opens the store screen in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The chooser asks each time which market handler to use, even when a default is set.
			Intent chooserInstall = Intent.createChooser(intent, "下载微信");
			activity.startActivity(chooserInstall);
		}
	}
}
