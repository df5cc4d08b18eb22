/*
 * Shows the sign-in buttons and routes each tap to one sign-in path. QQ, Weibo and guest sign-in
 * go through AccountBindHelper with a SignInListener. WeChat does the same when the app is
 * installed and otherwise offers a download dialog. Phone sign-in runs BindPhoneActivity for a
 * result. Each successful path ends in startNext, which registers the user-status hook and
 * replaces this screen with the next one. All SignInListener instances post to the one loading
 * handler.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dralera.android.AppContext;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.message.MessageType;
import com.dralera.android.proxy.PushProxy;
import com.dralera.android.proxy.UserStatusChecker;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.LoadingManager;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;

import org.json.JSONObject;

/**
 * Sign-in by QQ, WeChat, Weibo, phone or as a guest. A signed-in user goes on to the exam settings
 * while none are stored, else to the main screen.
 */
public class LoginActivity extends BaseThemeActivity implements View.OnClickListener {

	/**
	 * Comes from LoadingManager in onCreate, before any button gets its listener, and receives
	 * message 1 when a sign-in starts and 2 when it ends either way.
	 */
	private Handler loadingHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login, false);
		// The background is a resource id read from the config option "login".
		findViewById(R.id.login_root).setBackgroundResource(AppContext.config.getIntOption("login"));
		loadingHandler = LoadingManager.obtainHandler(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_weibo).setOnClickListener(this);
		findViewById(R.id.login_phone).setOnClickListener(this);
		findViewById(R.id.login_device).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_qq) {
			AccountBindHelper.bindQQ(this, new SignInListener());
		} else if (id == R.id.login_weixin) {
			// Only an installed WeChat goes on to bind. Otherwise a confirm dialog hands its
			// buttons to InstallWeChatListener.
			if (AccountBindHelper.getWeixinApi(false).isWXAppInstalled()) {
				AccountBindHelper.bindWeixin(new SignInListener());
			} else {
				ConfirmDialog dialog = ConfirmDialog.create(this);
				dialog.title("微信登录").message("还没有安装微信, 现在去下载吗?").firstButton(R.string.cancel)
						.secondButton(R.string.confirm).buttonListener(new InstallWeChatListener(this, dialog)).show();
			}
		} else if (id == R.id.login_weibo) {
			AccountBindHelper.bindWeibo(this, new SignInListener());
		} else if (id == R.id.login_phone) {
			// Request code 201 ties this launch to the check in onActivityResult.
			startActivityForResult(new Intent(this, BindPhoneActivity.class), 201);
		} else if (id == R.id.login_device) {
			AccountBindHelper.loginDevice(new SignInListener());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// BindPhoneActivity has already stored the signed-in state and oauth type 4.
		if (requestCode == 201 && resultCode == RESULT_OK) {
			// Only RESULT_OK moves on; a cancelled phone sign-in stays on this screen.
			startNext();
		}
	}

	final void startNext() {
		// Every completed sign-in registers a new PushProxy with UserStatusChecker before leaving.
		UserStatusChecker.register(new PushProxy());
		// TextUtils.isEmpty treats both null and "" as no stored year, and either one leads to
		// GradeSettingActivity.
		Class<?> next = TextUtils.isEmpty(Database.getHash("user_year")) ? GradeSettingActivity.class
				: SlidingActivity.class;
		startActivity(new Intent(this, next));
		// finish removes the login screen, so back from the next screen does not return here.
		finish();
	}

	@Override
	public void goBack() {
		// Back does not leave directly. The confirm dialog and its FinishOnConfirmListener handle
		// the choice.
		ConfirmDialog dialog = ConfirmDialog.create(this);
		dialog.title(AppContext.config.getLabel()).message("确定要退出吗?").firstButton(R.string.cancel)
				.secondButton(R.string.confirm).buttonListener(new FinishOnConfirmListener(this, dialog)).show();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	/**
	 * One callback type serves QQ, WeChat, Weibo and guest sign-in. As an inner class it reaches
	 * the shared loading handler and startNext.
	 */
	final class SignInListener implements AccountBindHelper.BindListener {

		@Override
		public void onStart() {
			loadingHandler.sendEmptyMessage(1);
		}

		@Override
		public void onSuccess(JSONObject response) {
			loadingHandler.sendEmptyMessage(2);
			// optString gives "" when "social" is missing, and oauth_type is then stored empty.
			Database.putHash("oauth_type", response.optString("social"));
			startNext();
		}

		@Override
		public void onError(int code, String message) {
			loadingHandler.sendEmptyMessage(2);
			// A null message gets a default text: code 45 gets the network hint, and any other
			// code gets the authorization-failure text.
			if (message == null) {
				message = code == 45 ? "网络不够通畅，检查一下吧~" : "授权失败了,愧对小主,重试一下呗~";
			}
			showMessage(message, MessageType.ALERT);
		}
	}
}
