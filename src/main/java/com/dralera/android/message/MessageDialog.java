/*
 * Adds a coloured text strip to a container, the activity's content view by default, and removes
 * it 2.5 seconds later on the main thread. Each shown strip is kept in a static list so that
 * clearAll can remove them early.
 */
package com.dralera.android.message;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A short message shown as a strip on top of the page (or of a given container) for a few
 * seconds.
 */
public final class MessageDialog implements Runnable {

	/**
	 * Holds strips between show and removal; run takes each one out, so a strip is never removed
	 * twice.
	 */
	private static final ArrayList<MessageDialog> shown = new ArrayList<MessageDialog>();
	/**
	 * Bound to the main looper, so the delayed removal runs on the UI thread whichever thread
	 * called show.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final TextView view;
	private final ViewGroup target;

	private MessageDialog(Activity activity, String text, MessageType type, ViewGroup target) {
		// A null target falls back to the activity's content view; if that is null too, show does
		// nothing.
		this.target = target != null ? target : (ViewGroup) activity.findViewById(android.R.id.content);
		view = new TextView(activity);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(16, 16, 16, 16);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(colorOf(type));
	}

	/**
	 * ALERT, ERROR and FAILED share one colour, WARNING and SUCCESS each have their own, and
	 * DEFAULT, INFO and CANCEL get the default.
	 */
	private static int colorOf(MessageType type) {
		switch (type) {
		case ALERT:
		case ERROR:
		case FAILED:
			return 0xFFD9534F;
		case WARNING:
			return 0xFFE08E0B;
		case SUCCESS:
			return 0xFF3C8D40;
		default:
			return 0xFF31708F;
		}
	}

	public static MessageDialog make(Activity activity, String text, MessageType type) {
		return new MessageDialog(activity, text, type, null);
	}

	public static MessageDialog make(Activity activity, String text, MessageType type, ViewGroup target) {
		return new MessageDialog(activity, text, type, target);
	}

	public static MessageDialog makeText(Activity activity, String text, MessageType type) {
		return make(activity, text, type);
	}

	public void show() {
		if (target == null) {
			return;
		}
		// In a FrameLayout the strip overlays the top of the content; in any other container it
		// becomes the first child and pushes the rest down.
		if (target instanceof FrameLayout) {
			target.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		} else {
			target.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		shown.add(this);
		handler.postDelayed(this, 2500);
	}

	@Override
	public void run() {
		target.removeView(view);
		shown.remove(this);
	}

	public static void clearAll() {
		// Iterates over a copy because run removes the dialog from shown. Removing the pending
		// callback first keeps run from firing again later.
		for (MessageDialog dialog : new ArrayList<MessageDialog>(shown)) {
			handler.removeCallbacks(dialog);
			dialog.run();
		}
	}
}
