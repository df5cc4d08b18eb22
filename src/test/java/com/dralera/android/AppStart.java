package com.dralera.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (mvn -Pstart test, -Dstart.steps="tap:TEXT;tap:id/NAME;type:id/NAME=TEXT;back;wait:N"):
 * starts the stub server, launches the manifest's launcher activity, follows each activity the app
 * starts, prints its class and visible texts and saves a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private Dialog shownDialog;
	private int shot;

	@Test
	public void start() throws Exception {
		StubServer.start(null);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		settle(2);
		String steps = System.getProperty("start.steps", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			System.out.println("== step " + step);
			if (step.startsWith("tap:")) {
				View view = find(step.substring(4));
				if (view == null) {
					System.out.println("   no view " + step.substring(4));
				} else if (view.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) view.getParent();
					int position = list.getPositionForView(view);
					if (!list.performItemClick(view, position, list.getItemIdAtPosition(position))) {
						touch(view);
					}
				} else if (!view.performClick()) {
					touch(view);
				}
			} else if (step.startsWith("type:")) {
				String[] pair = step.substring(5).split("=", 2);
				View view = find(pair[0]);
				if (view instanceof EditText) {
					((EditText) view).setText(pair[1]);
				}
			} else if (step.equals("back")) {
				if (popup() != null) {
					popup().dismiss();
				} else if (dialogShowing()) {
					shownDialog.onBackPressed();
				} else if (!stack.isEmpty()) {
					stack.peek().get().onBackPressed();
				}
			} else if (step.startsWith("wait:")) {
				settle(Integer.parseInt(step.substring(5)));
				continue;
			}
			settle(1);
		}
	}

	/** Lets the main looper and the background threads run for the given seconds, following new activities. */
	private void settle(int seconds) throws Exception {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			follow();
		}
		report();
	}

	private void follow() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			open(next);
		}
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			Activity done = stack.pop().pause().stop().destroy().get();
			if (!stack.isEmpty()) {
				try {
					// the result goes back to the screen below when it started this one for a result
					shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				} catch (NullPointerException notForResult) {
				}
				stack.peek().restart().resume();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(name);
		} catch (Exception | LinkageError e) {
			System.out.println(">> started " + intent + " (not in this build)");
			return;
		}
		System.out.println(">> started " + intent);
		if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
			stack.peek().pause().stop();
		}
		stack.push(Robolectric.buildActivity(type, intent).setup());
	}

	private boolean dialogShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		shownDialog = dialog != null && dialog.isShowing() ? dialog : null;
		return shownDialog != null;
	}

	/** Views that take touches alone (no click listener) get a finger tap. */
	private static void touch(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
	}

	private static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	private View root() {
		if (popup() != null) {
			return popup().getContentView();
		}
		if (dialogShowing()) {
			return shownDialog.getWindow().getDecorView();
		}
		return stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
	}

	private View find(String key) {
		View root = root();
		if (root == null) {
			return null;
		}
		if (key.startsWith("id/")) {
			Activity activity = stack.peek().get();
			int id = activity.getResources().getIdentifier(key.substring(3), "id", activity.getPackageName());
			View view = root.findViewById(id);
			return view != null || id == 0 ? view : activity.findViewById(id);
		}
		return findText(root, key);
	}

	private static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found.isClickable() || !(found.getParent() instanceof View) ? found : clickable(found);
				}
			}
		}
		return null;
	}

	private static View clickable(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.isClickable() || v.getParent() instanceof AdapterView) {
				return v;
			}
		}
		return view;
	}

	private void report() throws Exception {
		if (stack.isEmpty()) {
			System.out.println("== no activity on screen");
			return;
		}
		Activity activity = stack.peek().get();
		View root = root();
		boolean overlay = root != activity.getWindow().getDecorView();
		String title = activity.getClass().getName() + (overlay ? popup() != null ? " + popup" : " + dialog" : "");
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		if (overlay) {
			collect(root, texts);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (overlay) {
			canvas.drawColor(0x99000000);
			canvas.save();
			canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
			root.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screen " + title + " -> " + png);
		System.out.print(texts);
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("   [").append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
