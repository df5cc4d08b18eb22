// Stand-in for the QQ connect profile request: answers the signed-in account's nickname and avatar (on the
// static image host), or onError without a session.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		String openId = token.getOpenId();
		if (openId == null) {
			listener.onError(new UiError());
			return;
		}
		JSONObject info = new JSONObject();
		try {
			info.put("nickname", "QQ用户" + openId.substring(0, 6));
			info.put("figureurl_qq_2", "http://cdn.example/static/img/qq/" + openId + ".png");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(info);
	}
}
