// Stand-in for the ShareSDK account record of a platform: empty, as no account is ever authorised here.
package cn.sharesdk.framework;

public class PlatformDb {
	PlatformDb() {
	}

	public String getUserId() {
		return null;
	}

	public String getToken() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}
}
