// Stand-in for the QQ connect entry point, a sign-in service: no QQ app here, so login signs in at once with this
// install's QQ account (openid and access_token made once, kept in the app's preferences); no session is kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class Tencent {
	private final QQToken token = new QQToken();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return false;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		SharedPreferences prefs = activity.getSharedPreferences("qq_connect", Context.MODE_PRIVATE);
		if (!prefs.contains("openid")) {
			prefs.edit().putString("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US))
					.putString("access_token", UUID.randomUUID().toString().replace("-", "")).commit();
		}
		token.setSession(prefs.getString("openid", null), prefs.getString("access_token", null));
		JSONObject response = new JSONObject();
		try {
			response.put("openid", token.getOpenId());
			response.put("access_token", token.getAccessToken());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(response);
	}

	public void logout(Context context) {
	}
}
