package com.dralera.android.activity;

import android.graphics.Paint;

import com.dralera.android.AppContext;
import com.dralera.android.message.MessageType;
import com.dralera.lib.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Receives the Umeng update check result in settings. It always sends message 2 to the activity's
 * UI handler, then acts on the result code. Code 0 shows Umeng's update dialog and sets
 * AppContext.initialized. Code 1 reports the latest version, restyles the version label and clears
 * that flag. Codes 2 and 3 show a no-wifi warning and a timeout alert.
 */
final class UpdateCheckListener implements UmengUpdateListener {
	final SettingActivity activity;

	UpdateCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateReturned(int i, UpdateResponse updateResponse) {
		// Sent before the switch, so it happens for every result code, including unknown codes
		// that otherwise do nothing.
		activity.uiHandler.sendEmptyMessage(2);
		switch (i) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(activity, updateResponse);
				AppContext.initialized = true;
				break;
			case 1:// has no update
				activity.showMessage("亲, 你已经是最新版本了~", MessageType.INFO);
				// setFlags replaces all of the paint's flags with anti-aliasing alone, so any
				// other flag already set on the label is dropped.
				activity.versionView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
				activity.versionView.setTextColor(activity.getResources().getColor(R.color.header_color));
				activity.versionView.setText(R.string.islastversion);
				AppContext.initialized = false;
				break;
			case 2: // none wifi
				activity.showMessage("小助手没有发现wifi,为了流量,快去找个wifi吧~",
						MessageType.WARNING);
				break;
			case 3: // time out
				activity.showMessage("网络不给力,检查版本的小助手迷路了~",
						MessageType.ALERT);
				break;
			default:
				break;
		}
	}
}
