package com.dralera.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nineoldandroids.util.FloatProperty;

/**
 * View helpers: backgrounds and drawables, scroll containers without the over-scroll glow, and
 * the view properties the photo animations run on.
 */
public final class ViewBackgrounds {
	public static final String X = "x";
	public static final String Y = "y";
	public static final String SCALE_X = "scaleX";
	public static final String SCALE_Y = "scaleY";
	public static final String ALPHA = "alpha";

	/** The opacity (0..1) of a view's background, the view itself staying opaque. */
	public static final FloatProperty<View> BACKGROUND_ALPHA = new FloatProperty<View>("backgroundAlpha") {
		@Override
		public void setValue(View view, float value) {
			view.getBackground().setAlpha((int) (value * 255));
		}

		@Override
		public Float get(View view) {
			return view.getBackground().getAlpha() / 255f;
		}
	};

	public static void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return ContextCompat.getDrawable(context, resId);
	}

	public static void setupScrollView(View view) {
		view.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
}
