// Stand-in for the ShareSDK account record of a platform: empty until authorize, then this install's account on the
// platform (user id and token made once and kept in the app's preferences, a name and an avatar on the image host).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

public class PlatformDb {
	private String userId;
	private String token;
	private String platform;

	PlatformDb() {
	}

	void authorize(Context context, String platform) {
		SharedPreferences prefs = context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
		if (!prefs.contains("user_id")) {
			prefs.edit().putString("user_id", String.valueOf(1000000000L + new Random().nextInt(1000000000)))
					.putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
		}
		userId = prefs.getString("user_id", null);
		token = prefs.getString("token", null);
		this.platform = platform;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userId == null ? null : platform + "_" + userId.substring(userId.length() - 4);
	}

	public String getUserIcon() {
		return userId == null ? null : "http://cdn.example/static/img/" + platform.toLowerCase() + "/" + userId + ".png";
	}
}
