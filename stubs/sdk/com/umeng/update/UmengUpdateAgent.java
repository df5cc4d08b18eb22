// Stand-in for the Umeng update agent: no update server, so every check reports "no update" (1) to the listener.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	private UmengUpdateAgent() {
	}

	/** Answers on the main thread later, as a network check would, to the listener set by then. */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(1, null);
				}
			}
		});
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** No update is ever offered, so there is no dialog to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
