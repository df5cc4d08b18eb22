/*
 * Builds a centred Toast whose custom view is white text on translucent black, with the icon drawn
 * above it.
 */
package com.dralera.android.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.dralera.android.AppContext;

/**
 * A short tip over the screen: the text with an icon above it.
 */
public final class TipUtil {

	public static void show(String text, int iconRes) {
		// The application context lets the tip show without an activity.
		Context context = AppContext.getAppContext();
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0xCC000000);
		view.setGravity(Gravity.CENTER);
		view.setPadding(32, 24, 32, 24);
		// Only the top slot gets the drawable, which puts the icon above the text.
		view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
