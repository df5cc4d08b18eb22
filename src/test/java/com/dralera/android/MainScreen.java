package com.dralera.android;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.base.ExerciseRecord;
import com.dralera.android.exercise.RequestGuard;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.proxy.TalkProxy;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Main-screen test support: a signed-in guest whose data the app has synced, and the main screen opened as Splash opens it. */
public final class MainScreen {

	/** Signs a new guest in through the app's login and runs the app's start-up sync (report, talks, messages). */
	public static void signInAndSync() {
		freshTalks();
		QaUser.signIn(QaUser.device());
		SessionManager.startSync();
		QaUser.await(() -> Database.getHash("report_detail") != null && Database.getHash("mobile_talk_content") != null);
	}

	/** Opens the main screen; unless firstStart, as on a later start (no menu hint). */
	public static ActivityController<SlidingActivity> open(boolean firstStart) {
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstStart", Context.MODE_PRIVATE).edit()
				.putBoolean("FirstStart", firstStart).commit();
		ActivityController<SlidingActivity> c = Robolectric.buildActivity(SlidingActivity.class).setup();
		idle(1000);
		return c;
	}

	/** TalkProxy keeps its talks and its request in statics, which a new process starts without. */
	private static void freshTalks() {
		try {
			for (String name : new String[] { "talks", "articles", "requestLock" }) {
				Field field = TalkProxy.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, name.equals("requestLock") ? new RequestGuard() : null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The home's list: header (stats), practice entries, footer (story card). */
	public static ListView list(SlidingActivity a) {
		return (ListView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.content_frame)).getChildAt(0)).getChildAt(0);
	}

	/** The home's practice entries, as its list adapter holds them. */
	public static List<String> entries(SlidingActivity a) {
		ListView list = list(a);
		List<String> names = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.add(((ExerciseRecord) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	private MainScreen() {
	}
}
