/*
 * Draws an anti-aliased light-blue disc centred in its bounds. The radius is size, capped at half
 * the smaller side; for example, size 30 in a 40x50 cell gives a radius of 20.
 */
package com.dralera.android.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/** A filled disc behind a checked-in day outside the shown month. */
class MarkedOutsideDayShape extends Shape {
	private final float size;

	MarkedOutsideDayShape(CalendarAdapter adapter, float size) {
		this.size = size;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(0xFF99DDF5);
		paint.setAntiAlias(true);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(size, Math.min(getWidth(), getHeight()) / 2), paint);
	}
}
