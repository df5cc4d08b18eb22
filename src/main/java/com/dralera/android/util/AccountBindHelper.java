/*
 * Signs a user in, or binds a social account, through the server and records the account locally.
 * Each flow (device id, QQ, Weibo, WeChat) creates a Callback holding its listener, its oauth type
 * and an info object, and stores it in the shared static field. Callback.onData then writes that
 * info under the site name from SITES and passes the response on. QQ and Weibo collect openid,
 * token, nickname and icon from their SDKs and go through reportAccount. WeChat returns an auth
 * code to onWeixinAuth, which reports it only while a type 6 Callback is pending. The bindings are
 * one JSON object, read whole by load and written back whole on each change.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiClient;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in or binds an account (device, QQ, Weibo, WeChat) through /oauth/report and keeps the
 * bound accounts under "account_bindings": {bindQQ: {openid, nickname, icon}, ...}.
 */
public final class AccountBindHelper {

	/**
	 * One sign-in or bind reports to this: onStart before the request, then onSuccess with the
	 * server response or onError with a code and an optional message. The local failures here (SDK
	 * error, cancel, WeChat missing) all use -200.
	 */
	public interface BindListener {
		void onStart();

		void onSuccess(JSONObject response);

		void onError(int code, String message);
	}

	/** The sign-in or bind under way; oauth type 1 QQ, 2 Weibo, 5 device, 6 WeChat. */
	static Callback callback;

	/**
	 * Indexed by oauth type, so type 1 gives bindQQ, type 5 bindDevice and type 6 bindWeixin.
	 * Index 0 has no site.
	 */
	private static final String[] SITES = { null, "bindQQ", "bindWeibo", "bindRenren", "bindPhone", "bindDevice",
			"bindWeixin" };

	/**
	 * Each new flow replaces the stored Callback, so onWeixinAuth and report always work against
	 * the most recent flow.
	 */
	static final class Callback {
		final BindListener listener;
		final int type;
		final JSONObject info;

		Callback(BindListener listener, int type, JSONObject info) {
			this.listener = listener;
			this.type = type;
			this.info = info;
		}

		/**
		 * The server's openid replaces the one that was sent. For WeChat, whose info starts empty,
		 * this is the only place an openid can come from. The response gets "social" set to the
		 * type as text (type 6 gives "6") unless the server already sent one.
		 */
		void onData(JSONObject response) throws JSONException {
			if (response.has("openid")) {
				info.put("openid", response.getString("openid"));
			}
			recordBindEvent(SITES[type], info);
			if (!response.has("social")) {
				response.put("social", String.valueOf(type));
			}
			listener.onSuccess(response);
		}

		void showError(int code, String message) {
			listener.onError(code, message);
		}

		void handleStatus(int code, JSONObject response) {
			listener.onError(code, null);
		}
	}

	/**
	 * The device's openid is a random UUID stored under device_id, so later calls reuse the same
	 * id. This request is sent directly rather than through report.
	 */
	public static void loginDevice(BindListener listener) {
		String id = Database.getHash("device_id");
		if (id == null) {
			id = UUID.randomUUID().toString();
			Database.putHash("device_id", id);
		}
		JSONObject info = new JSONObject();
		try {
			info.put("openid", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback = new Callback(listener, 5, info);
		listener.onStart();
		RequestParams params = new RequestParams();
		params.put("site", "DEVICE");
		params.put("openid", id);
		ApiClient.get("/oauth/report", params, new LoginCallback("[Login](/oauth/report)"));
	}

	/**
	 * QqShareHelper runs the QQ login; QqAuthCallback then reports the account as type 1.
	 */
	public static void bindQQ(Activity activity, BindListener listener) {
		QqShareHelper.login(activity, new QqAuthCallback(listener));
	}

	/**
	 * onStart is called here, before ShareSDK authorizes. WeiboAuthListener then reports the
	 * outcome.
	 */
	public static void bindWeibo(Activity activity, BindListener listener) {
		listener.onStart();
		ShareSDK.initSDK(activity);
		Platform weibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		weibo.setPlatformActionListener(new WeiboAuthListener(listener));
		weibo.authorize();
	}

	/** Registered with the app id, so only ask for it once WeChat is known to be installed. */
	public static IWXAPI getWeixinApi(boolean register) {
		// The product code serves as the WeChat app id. The last argument to createWXAPI asks the
		// SDK to check the app signature.
		String appId = AppContext.config.getProductCode();
		IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getAppContext(), appId, true);
		if (register) {
			api.registerApp(appId);
		}
		return api;
	}

	/**
	 * If WeChat is missing, the listener gets -200 with a message and onStart is never called.
	 * Otherwise an empty-info type 6 Callback is left for onWeixinAuth, and the auth request goes
	 * out with state "login".
	 */
	public static void bindWeixin(BindListener listener) {
		if (!getWeixinApi(false).isWXAppInstalled()) {
			listener.onError(-200, "还没有安装微信哦");
			return;
		}
		IWXAPI api = getWeixinApi(true);
		callback = new Callback(listener, 6, new JSONObject());
		listener.onStart();
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "login";
		api.sendReq(req);
	}

	/** The WeChat auth code arrives through WXEntryActivity; the server turns it into an account. */
	public static void onWeixinAuth(int errCode, String code) {
		// Codes that arrive while no WeChat flow is pending are dropped, for example after another
		// flow has replaced the Callback.
		if (callback == null || callback.type != 6) {
			return;
		}
		// Any nonzero errCode ends the flow with -200 and no message.
		if (errCode != 0) {
			callback.showError(-200, null);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("site", "WEIXIN");
		params.put("code", code);
		report(params, 6);
	}

	/**
	 * Takes its info from the pending Callback, so the caller must set callback first:
	 * reportAccount does, and bindWeixin does before onWeixinAuth runs.
	 */
	static void report(RequestParams params, int type) {
		new Handler(Looper.getMainLooper()).post(new ReportTask(params, type, callback.info));
	}

	/**
	 * Nickname and icon are stored with the openid so the bound account can show them later. The
	 * server gets the same values, with the icon sent under "head".
	 */
	static void reportAccount(BindListener listener, int type, String site, String openid, String token,
			String nickname, String icon) {
		JSONObject info = new JSONObject();
		try {
			info.put("openid", openid);
			info.put("nickname", nickname);
			info.put("icon", icon);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback = new Callback(listener, type, info);
		RequestParams params = new RequestParams();
		params.put("site", site);
		params.put("openid", openid);
		params.put("access_token", token);
		params.put("nickname", nickname);
		params.put("head", icon);
		report(params, type);
	}

	/**
	 * QQ's user info carries openid and access_token in a nested "login" object, and
	 * figureurl_qq_2 is used as the icon. Without "login" the flow fails with -200.
	 */
	static final class QqAuthCallback implements QqShareHelper.ShareCallback {
		final BindListener listener;

		QqAuthCallback(BindListener listener) {
			this.listener = listener;
		}

		@Override
		public void onStart() {
			listener.onStart();
		}

		@Override
		public void onSuccess(JSONObject userInfo) {
			JSONObject login = userInfo.optJSONObject("login");
			if (login == null) {
				onFailure();
				return;
			}
			reportAccount(listener, 1, "QQ", login.optString("openid"), login.optString("access_token"),
					userInfo.optString("nickname"), userInfo.optString("figureurl_qq_2"));
		}

		@Override
		public void onFailure() {
			listener.onError(-200, null);
		}
	}

	/**
	 * A completed authorization reports as type 2 using the id, token, name and icon that ShareSDK
	 * stored. Errors and cancels reach the listener through the main thread.
	 */
	static final class WeiboAuthListener implements PlatformActionListener {
		final BindListener listener;

		WeiboAuthListener(BindListener listener) {
			this.listener = listener;
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			PlatformDb db = platform.getDb();
			reportAccount(listener, 2, "SINA", db.getUserId(), db.getToken(), db.getUserName(), db.getUserIcon());
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			new Handler(Looper.getMainLooper()).post(new BindErrorRunnable(listener));
		}

		@Override
		public void onCancel(Platform platform, int action) {
			new Handler(Looper.getMainLooper()).post(new BindErrorRunnable(listener));
		}
	}

	static final class BindErrorRunnable implements Runnable {
		final BindListener listener;

		BindErrorRunnable(BindListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			listener.onError(-200, null);
		}
	}

	/**
	 * A missing or unreadable value reads as an empty object, so this never returns null.
	 */
	private static JSONObject load() {
		String value = Database.getHash("account_bindings");
		try {
			return value == null ? new JSONObject() : new JSONObject(value);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * Sets one key inside a site's entry and keeps its other keys. For example, bind("bindQQ",
	 * "nickname", "A") on {bindQQ:{openid:"1"}} gives {bindQQ:{openid:"1",nickname:"A"}}. A null
	 * site changes nothing.
	 */
	public static void bind(String site, String key, String value) {
		if (site == null) {
			return;
		}
		JSONObject bindings = load();
		try {
			JSONObject info = bindings.optJSONObject(site);
			bindings.put(site, (info == null ? new JSONObject() : info).put(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Database.putHash("account_bindings", bindings.toString());
	}

	/**
	 * Replaces the site's whole entry with info, unlike bind, which merges a single key.
	 */
	static void recordBindEvent(String site, JSONObject info) {
		JSONObject bindings = load();
		try {
			bindings.put(site, info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Database.putHash("account_bindings", bindings.toString());
	}

	static void recordEvent(String action, String label) {
		Analytics.trackEvent("oauth", action, label, 3);
	}

	public static void trackEvent(String action, String label) {
		recordEvent(action, label);
	}

	/**
	 * Writes a binding key through bind; no analytics event is sent.
	 */
	public static void trackEvent(String site, String key, String value) {
		bind(site, key, value);
	}

	public static JSONObject getBindings() {
		return load();
	}

	public static JSONObject getBindInfo() {
		return load();
	}

	public static JSONObject getAccountInfo() {
		return load();
	}

	public static JSONObject getBindInfo(String site) {
		return getAccountInfo(site);
	}

	/**
	 * Returns null for a null site or for a site with no stored entry.
	 */
	public static JSONObject getAccountInfo(String site) {
		return site == null ? null : load().optJSONObject(site);
	}

	/**
	 * A missing or empty openid gives null, so a non-null result means the site has an openid.
	 */
	public static String getBindValue(String site) {
		JSONObject info = getAccountInfo(site);
		String openid = info == null ? null : info.optString("openid", null);
		return TextUtils.isEmpty(openid) ? null : openid;
	}

	public static String getAccountName(String site) {
		JSONObject info = getAccountInfo(site);
		return info == null ? null : info.optString("nickname", null);
	}

	/**
	 * Types outside 1 to 6 give null.
	 */
	public static String getOauthSite(int oauthType) {
		return oauthType > 0 && oauthType < SITES.length ? SITES[oauthType] : null;
	}

	/**
	 * Removes every binding; getBindings then returns an empty object.
	 */
	public static void clear() {
		Database.deleteHash("account_bindings");
	}
}
