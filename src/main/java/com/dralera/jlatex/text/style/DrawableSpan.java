package com.dralera.jlatex.text.style;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Shows a drawable (a formula) in place of its text. */
public class DrawableSpan extends ImageSpan {
	public DrawableSpan(Drawable drawable) {
		super(drawable, ALIGN_BASELINE);
	}
}
