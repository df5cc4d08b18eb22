/*
 * An indeterminate ProgressBar whose spinner drawable is chosen by a style index and a color
 * array, both read from XML attributes. FOLDING_CIRCLES, the only Style constant, builds a
 * FoldingCirclesDrawable with those colors.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dralera.lib.R;

public class GoogleProgressBar extends ProgressBar {

	private static enum Style {
		FOLDING_CIRCLES
	}

	public GoogleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Get global attributes
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.GoogleProgressBar, defStyle, 0);
		// The index defaults to the default_type integer resource and must fall within
		// Style.values(). Any larger or negative value throws ArrayIndexOutOfBoundsException at
		// the switch.
		int style = a.getInteger(0,
				context.getResources().getInteger(R.integer.default_type));
		// Colors default to the google_colors array resource.
		int colorArrayResId = a.getResourceId(
				1, R.array.google_colors);
		a.recycle();
		Drawable indeterminateDrawable = null;
		switch (Style.values()[style]) {
		case FOLDING_CIRCLES:
			FoldingCirclesDrawable.IndeterminateDrawableBuilder builder = new FoldingCirclesDrawable.IndeterminateDrawableBuilder(
					context);
			builder.setColors(getResources().getIntArray(colorArrayResId));
			indeterminateDrawable = builder.build();
		}
		if (indeterminateDrawable != null) {
			setIndeterminateDrawable(indeterminateDrawable);
		}
	}
}
