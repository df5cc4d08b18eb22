package com.dralera.android.activity;

import com.dralera.android.util.AccountBindHelper;

import org.json.JSONObject;

/**
 * A bound QQ, WeChat or Weibo account shows in the binding badges.
 */
final class SocialLoginListener implements AccountBindHelper.BindListener {
	final PersonalDetailsActivity activity;

	SocialLoginListener(PersonalDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.refreshBindState();
	}

	@Override
	public void onError(int code, String message) {
		activity.showToast(message == null ? "绑定失败" : message);
	}
}
