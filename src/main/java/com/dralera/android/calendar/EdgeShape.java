/*
 * Fills a light-grey rounded rectangle that reaches one radius below the bounds. The lower corners
 * are therefore cut off, and only the top corners look rounded.
 */
package com.dralera.android.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/** The calendar card's grey edge, rounded at the top. */
class EdgeShape extends Shape {
	private final float radius;

	EdgeShape(Context context, float radius) {
		this.radius = radius;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(0xFFDDDDDD);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight() + radius), radius, radius, paint);
	}
}
