/*
 * Runs the app under Robolectric as a scripted session. It starts the stub server and opens the
 * launcher activity. It then works through the start.steps list and runs the looper for a time
 * after each step. Activities the app starts or finishes are kept on a stack of controllers, whose
 * top counts as the screen. Each settle ends with a report that saves a PNG and prints the visible
 * texts. A popup or dialog that is showing takes priority over the activity both as the target of
 * steps and in the screenshot.
 */
package com.dralera.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (mvn -Pstart test, -Dstart.steps="tap:TEXT;tap:id/NAME;type:id/NAME=TEXT;back;wait:N";
 * js:NAME.method(arg,...) calls what the page script would, swipe turns to the next page, rub:TEXT|id/NAME scratches,
 * longtap:TEXT|id/NAME long-presses, am:CLASS?key=value&ei:key=N&ez:key=true starts a declared activity as am start does):
 * starts the stub server, launches the manifest's launcher activity, follows each activity the app
 * starts, prints its class and visible texts and saves a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	/**
	 * The top of the stack is the screen shown. Lower entries are paused and stopped.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/**
	 * Surface views whose callbacks have already been fired, so each one is created only once.
	 */
	private final Set<SurfaceView> surfaces = new HashSet<>();
	/**
	 * Allocated at the first drawable frame, at that frame's size, and reused after that.
	 */
	private Canvas frameCanvas;
	/**
	 * Set by dialogShowing and read right after it by back and root.
	 */
	private Dialog shownDialog;
	/**
	 * Counts the screenshots, which gives the files their number prefix.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		StubServer.start(null);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		// Gives the launcher activity two seconds to load before the first step.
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
				} else if (!view.performClick() && !(view instanceof CompoundButton)) {
					// (performClick has toggled a check box, switch or toggle button even with no listener)
					touch(view);
				}
			} else if (step.startsWith("longtap:")) {
				View view = find(step.substring(8));
				if (view == null) {
					System.out.println("   no view " + step.substring(8));
				} else {
					// a list row's own long-click listener, else the list's long-item-click
					view.performLongClick();
				}
			} else if (step.startsWith("am:")) {
				am(step.substring(3));
			} else if (step.startsWith("type:")) {
				// Splits at the first '=' only, so the typed text can contain '=' itself. A view
				// that is not an EditText is skipped without a message.
				String[] pair = step.substring(5).split("=", 2);
				View view = find(pair[0]);
				if (view instanceof EditText) {
					((EditText) view).setText(pair[1]);
				}
			} else if (step.equals("back")) {
				// Back goes to the topmost layer: a showing popup first, then a dialog, then the
				// top activity.
				if (popup() != null) {
					popup().dismiss();
				} else if (dialogShowing()) {
					shownDialog.onBackPressed();
				} else if (!stack.isEmpty()) {
					stack.peek().get().onBackPressed();
				}
			} else if (step.startsWith("js:")) {
				js(step.substring(3));
			} else if (step.equals("swipe")) {
				swipe(webView(root()));
			} else if (step.startsWith("rub:")) {
				rub(find(step.substring(4)));
			} else if (step.startsWith("wait:")) {
				settle(Integer.parseInt(step.substring(5)));
				// A wait step is its own settle and does not get the extra second.
				continue;
			}
			// Every other step, including an unknown one, is followed by one second of settling
			// and one report.
			settle(1);
		}
	}

	/** Lets the main looper and the background threads run for the given seconds, following new activities. */
	private void settle(int seconds) throws Exception {
		// Ten ticks per second. For example, wait:3 runs 30 ticks.
		for (int i = 0; i < seconds * 10; i++) {
			frame();
			// Moves the main looper's clock forward 100 ms and runs whatever is due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Real time, so background threads get to run between ticks.
			Thread.sleep(20);
			// Picks up activities started or finished during this tick.
			follow();
		}
		// One screenshot and text dump at the end of each settle.
		report();
	}

	/** A device's frame: a surface view that has come on screen gets its surface, and the screen is drawn. */
	private void frame() {
		View screen = stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
		// Skipped until the top activity's window has been laid out.
		if (screen == null || screen.getWidth() == 0) {
			return;
		}
		createSurfaces(screen);
		if (frameCanvas == null) {
			frameCanvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		}
		// Drawing the decor view runs onDraw, as a frame on a device would.
		screen.draw(frameCanvas);
	}

	private void createSurfaces(View view) {
		// Set.add returns false for a surface already handled, so its callbacks fire once, and
		// only once it is shown and has a width.
		if (view instanceof SurfaceView && view.isShown() && view.getWidth() > 0 && surfaces.add((SurfaceView) view)) {
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				callback.surfaceCreated(holder);
			}
			// Reports the surface at the view's own size.
			holder.emitSurfaceChanged(holder.getRequestedFormat(), view.getWidth(), view.getHeight());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			createSurfaces(((ViewGroup) view).getChildAt(i));
		}
	}

	/** am start: CLASS (the full class name) with string extras key=value, int ones ei:key=N and boolean ones ez:key=true. */
	private void am(String command) {
		// Splits at the first '?'. For example, "a.B?ei:n=3&ez:f=true&s=x" puts int n=3, boolean
		// f=true and string s="x".
		String[] parts = command.split("\\?", 2);
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
		for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
			// Drops the three-letter type prefix, then splits at the first '=' into key and value.
			String[] kv = pair.substring(pair.startsWith("ei:") || pair.startsWith("ez:") ? 3 : 0).split("=", 2);
			if (pair.startsWith("ei:")) {
				intent.putExtra(kv[0], Integer.parseInt(kv[1]));
			} else if (pair.startsWith("ez:")) {
				intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
			} else {
				intent.putExtra(kv[0], kv[1]);
			}
		}
		// Only activities the manifest declares are opened.
		if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
			System.out.println("   no declared activity " + parts[0]);
		} else {
			open(intent);
		}
	}

	private void follow() {
		Intent next;
		// Drains every started intent in order, pushing each one.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			open(next);
		}
		// Pops every finished activity from the top, which can be more than one.
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			Activity done = stack.pop().pause().stop().destroy().get();
			if (!stack.isEmpty()) {
				try {
					// the result goes back to the screen below when it started this one for a result
					shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				} catch (NullPointerException notForResult) {
				}
				// The screen below comes back through restart and resume.
				stack.peek().restart().resume();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		// An intent with no component gives a null name. Class.forName then throws, and the intent
		// is only logged.
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(name);
		} catch (Exception | LinkageError e) {
			System.out.println(">> started " + intent + " (not in this build)");
			return;
		}
		System.out.println(">> started " + intent);
		// A finishing activity is not paused here, because follow pops it.
		if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
			stack.peek().pause().stop();
		}
		// setup runs the new activity through create, start and resume.
		stack.push(Robolectric.buildActivity(type, intent).setup());
	}

	private boolean dialogShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the most recent dialog is checked, and only if it is still showing.
		shownDialog = dialog != null && dialog.isShowing() ? dialog : null;
		return shownDialog != null;
	}

	/** Views that take touches alone (no click listener) get a finger tap. */
	private static void touch(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the view's centre.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
	}

	/** What a page script does: js:NAME.method(arg,...) calls the interface NAME of the web view on screen. */
	private void js(String call) throws Exception {
		// For example, "App.next(1,true)" gives the interface App, the method next and the args
		// "1" and "true".
		int dot = call.indexOf('.'), open = call.indexOf('(');
		String[] args = call.substring(open + 1, call.lastIndexOf(')')).split(",", -1);
		WebView web = webView(root());
		Object target = web == null ? null : shadowOf(web).getJavascriptInterface(call.substring(0, dot));
		for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			// A call with empty parentheses splits into one empty string, which counts as zero
			// arguments. The first public method with that name and that count is used.
			if (m.getName().equals(call.substring(dot + 1, open)) && types.length == (args[0].isEmpty() ? 0 : args.length)) {
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String a = args[i].trim();
					// Each argument is converted for int and boolean parameters. The text null
					// becomes null, and anything else is passed as a string.
					values[i] = types[i] == int.class ? Integer.valueOf(a) : types[i] == boolean.class ? Boolean.valueOf(a) : a.equals("null") ? null : a;
				}
				// Prints what the method returned, null for void.
				System.out.println("   js -> " + m.invoke(target, values));
				return;
			}
		}
		System.out.println("   no script interface for " + call);
	}

	/** A finger swipe from right to left across the web view (the next question). */
	private static void swipe(View view) {
		if (view == null) {
			System.out.println("   no web view");
			return;
		}
		long t = android.os.SystemClock.uptimeMillis();
		// a web view here may measure 0 wide: the finger crosses the screen
		float w = view.getRootView().getWidth(), y = view.getRootView().getHeight() / 2f;
		// The finger moves from 80% to 20% of the root's width. A 720-pixel root gives 576, 360
		// and 144.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, w * 0.5f, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, w * 0.2f, y, 0));
	}

	/** A finger rubbed back and forth over the whole view (a scratch card), a frame drawn before it lifts. */
	private static void rub(View view) {
		if (view == null) {
			System.out.println("   no view");
			return;
		}
		long t = android.os.SystemClock.uptimeMillis();
		int w = view.getWidth(), h = view.getHeight();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Zigzags down in 10-pixel steps, between the right edge at multiples of 20 and the left
		// edge, to 20 pixels past the bottom. A 40-pixel-high view gets 7 moves.
		for (int y = 0; y <= h + 20; y += 10) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, y % 20 == 0 ? w : 0, y, 0));
		}
		// The view is drawn once before the finger lifts, at least one pixel each way.
		view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888)));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + h + 30, android.view.MotionEvent.ACTION_UP, 0, h, 0));
	}

	private static WebView webView(View view) {
		// Returns the first shown web view found depth-first.
		if (view instanceof WebView && view.isShown()) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = webView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup that has been closed counts as none.
		return popup != null && popup.isShowing() ? popup : null;
	}

	private View root() {
		// Steps act on the topmost layer: a popup, then a dialog, then the activity.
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
			// Resolves the name in the app's package, and gives 0 for an unknown name.
			int id = activity.getResources().getIdentifier(key.substring(3), "id", activity.getPackageName());
			View view = root.findViewById(id);
			// Looks in the activity's own views when the popup or dialog on top lacks the id. An
			// unknown id returns null.
			return view != null || id == 0 ? view : activity.findViewById(id);
		}
		return findText(root, key);
	}

	private static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		// Needs the whole text to match exactly. Hidden branches are never searched.
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					// A match that is not clickable is replaced by its nearest clickable ancestor,
					// so the tap reaches what handles it.
					return found.isClickable() || !(found.getParent() instanceof View) ? found : clickable(found);
				}
			}
		}
		return null;
	}

	private static View clickable(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			// A direct child of a list also stops the climb, so tap uses the list's item click.
			if (v.isClickable() || v.getParent() instanceof AdapterView) {
				return v;
			}
		}
		// With no clickable ancestor, the matched view itself is returned.
		return view;
	}

	private void report() throws Exception {
		if (stack.isEmpty()) {
			System.out.println("== no activity on screen");
			return;
		}
		Activity activity = stack.peek().get();
		View root = root();
		// A popup or dialog is on top when root is not the activity's decor view.
		boolean overlay = root != activity.getWindow().getDecorView();
		String title = activity.getClass().getName() + (overlay ? popup() != null ? " + popup" : " + dialog" : "");
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		if (overlay) {
			collect(root, texts);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example, the third shot of MainActivity becomes 03-MainActivity.png.
		File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (overlay) {
			// Dims the activity, then draws the popup or dialog centred over it.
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
		// The texts of the activity come first, then those of the overlay.
		System.out.print(texts);
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		// Lists each shown text view with non-empty text, under its class name, in tree order.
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
