package com.dralera.android;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.base.ExerciseRecord;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Main-screen test support: a signed-in guest whose data the app has synced, and the main screen opened as Splash opens it. */
public final class MainScreen {

	/** Signs a new guest in through the app's login and runs the app's start-up sync (report, talks, messages). */
	public static String signInAndSync() {
		String code = QaUser.signIn(QaUser.device());
		SessionManager.startSync();
		QaUser.await(() -> Database.getHash("report_detail") != null && Database.getHash("mobile_talk_content") != null);
		return code;
	}

	/** Opens the main screen; unless firstStart, as on a later start (no menu hint). */
	public static ActivityController<SlidingActivity> open(boolean firstStart) {
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstStart", Context.MODE_PRIVATE).edit()
				.putBoolean("FirstStart", firstStart).commit();
		ActivityController<SlidingActivity> c = Robolectric.buildActivity(SlidingActivity.class).setup();
		idle(1000);
		return c;
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The home's practice entries, as its list adapter holds them. */
	public static List<String> entries(SlidingActivity a) {
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.content_frame)).getChildAt(0)).getChildAt(0);
		List<String> names = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.add(((ExerciseRecord) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	private MainScreen() {
	}
}
