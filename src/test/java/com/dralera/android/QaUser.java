package com.dralera.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralera.android.proxy.UserStatusChecker;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.android.web.CookieUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q&A test support: guest users signed in through the app's own login, server calls as the signed-in user, waits. */
public final class QaUser {

	/** A device id no earlier run has used: a new guest user. */
	public static String device() {
		return UUID.randomUUID().toString();
	}

	/** Signs the device's guest user in (the app's session cookie) and returns its user code, stored as the app stores it. */
	public static String signIn(final String device) {
		// the previous user's session ends: a signed-in client would bind the device to itself
		CookieUtils.clearCookies();
		Database.deleteHash("user_code");
		Database.putHash("device_id", device);
		final String[] code = new String[1];
		AccountBindHelper.loginDevice(new AccountBindHelper.BindListener() {
			public void onStart() {
			}

			public void onSuccess(JSONObject response) {
				// the login's listener is shared: a login an earlier test left in flight may call it too
				if (device.equals(response.optString("openid"))) {
					code[0] = response.optString("code");
				}
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}
		});
		await(() -> code[0] != null);
		// a status answer still in flight from before this login may store another user's code first
		UserStatusChecker.register(null);
		await(() -> code[0].equals(Database.getHash("user_code")));
		return Database.getHash("user_code");
	}

	/** One API call as the signed-in user (form post with _method); returns the whole answer. */
	public static JSONObject call(String method, String path, String... kv) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("_method", method));
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		final JSONObject[] got = new JSONObject[1];
		ApiClient.postForm(path, params, new ApiResponseHandler(path) {
			@Override
			public void onData(JSONObject obj) {
				got[0] = obj;
			}

			@Override
			public void handleStatus(int status, JSONObject obj) {
				got[0] = obj;
			}
		});
		await(() -> got[0] != null);
		return got[0];
	}

	public static String post(String qid, String content) throws Exception {
		return call("POST", "/wenda/questions/" + qid + "/problems", "content", content).getJSONObject("problem").getString("problem_id");
	}

	/** Runs the main looper and lets the network threads work until the condition holds (15 s at most). */
	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** A finger drag on a pull-to-refresh list: down at its top, or up at its end. */
	public static void pull(View list, boolean atEnd) {
		long t = SystemClock.uptimeMillis();
		float[] ys = atEnd ? new float[] { 300, 280, 40, 40 } : new float[] { 100, 120, 360, 360 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	public static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.isShown()) {
				return true;
			}
		}
		return false;
	}

	public static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	public static View find(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue("no view shows " + text, !found.isEmpty());
		return found.get(0);
	}

	/** The confirm dialog on show, or null. */
	public static ConfirmDialog confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof ConfirmDialog && d.isShowing() ? (ConfirmDialog) d : null;
	}

	/** Clicks the confirm dialog's button or list item with this text. */
	public static void choose(String text) {
		View root = confirm().getWindow().getDecorView();
		ListView items = findList(root);
		for (int i = 0; items != null && i < items.getCount(); i++) {
			if (text.equals(items.getItemAtPosition(i))) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (text.equals(((android.widget.TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static ListView findList(View v) {
		if (v instanceof ListView && v.getVisibility() == View.VISIBLE) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/** Row i of a list (after its header rows) as shown. */
	public static View row(ListView list, int i) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.setSelection(i + list.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		View row = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertTrue("no row " + i, row != null);
		return row;
	}

	private QaUser() {
	}
}
