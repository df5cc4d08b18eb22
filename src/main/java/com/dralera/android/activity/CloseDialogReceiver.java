package com.dralera.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the capture title bar window away when the system closes its dialogs (home or recent
 * apps), so that it does not stay over other apps.
 */
final class CloseDialogReceiver extends BroadcastReceiver {
	final AskProblemActivity activity;

	CloseDialogReceiver(AskProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.RemoveWind();
	}
}
