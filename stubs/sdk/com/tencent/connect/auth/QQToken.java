// Stand-in for the QQ connect session token: the openid and access token of this install's QQ account once
// Tencent.login has signed in.
package com.tencent.connect.auth;

public class QQToken {
	private String openId;
	private String accessToken;

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setSession(String openId, String accessToken) {
		this.openId = openId;
		this.accessToken = accessToken;
	}
}
