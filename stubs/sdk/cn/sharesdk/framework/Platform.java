// Stand-in for a ShareSDK platform: no network or client, so a share goes to the log only and sign-in answers onError.
package cn.sharesdk.framework;

import android.util.Log;

public abstract class Platform {
	public static class ShareParams {
		public String text;
		public String imagePath;
	}

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected abstract String getName();

	public void share(ShareParams params) {
		Log.d("ShareSDK", getName() + " share not sent: " + params.text);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		if (listener != null) {
			listener.onError(this, 1, new IllegalStateException(getName() + " sign-in is not available"));
		}
	}

	public PlatformDb getDb() {
		return db;
	}
}
