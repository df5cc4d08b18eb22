// Stand-in for a ShareSDK platform, a sign-in and share service without its client: authorize signs in at once with
// this install's account on the platform (see PlatformDb); a share goes to the log and answers onComplete.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
	public static class ShareParams {
		public String text;
		public String imagePath;
	}

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	Context context;

	protected abstract String getName();

	public void share(ShareParams params) {
		Log.d("ShareSDK", getName() + " share sent: " + params.text);
		if (listener != null) {
			listener.onComplete(this, 2, new HashMap<String, Object>());
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		db.authorize(context, getName());
		if (listener != null) {
			listener.onComplete(this, 1, new HashMap<String, Object>());
		}
	}

	public PlatformDb getDb() {
		return db;
	}
}
