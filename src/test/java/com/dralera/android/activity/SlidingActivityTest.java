package com.dralera.android.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralera.android.storage.Database;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.util.AccountBindHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {

	@Test
	public void diag() throws Exception {
		ShadowLog.stream = System.out;
		final boolean[] done = { false };
		AccountBindHelper.loginDevice(new AccountBindHelper.BindListener() {
			public void onStart() {
			}

			public void onSuccess(JSONObject response) {
				done[0] = true;
			}

			public void onError(int code, String message) {
				System.out.println("login error " + code + " " + message);
			}
		});
		await(() -> done[0]);
		SessionManager.startSync();
		await(() -> Database.getHash("report_detail") != null);
		System.out.println("report " + Database.getHash("report_detail"));
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		await(() -> Database.getHash("dailyquestions_key") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		dump(a.getWindow().getDecorView(), "");
	}

	static void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "")
				+ " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " " + v.getWidth() + "x" + v.getHeight());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	static void await(BooleanSupplier cond) {
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
