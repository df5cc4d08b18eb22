package com.dralera.android.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * A red pill behind an unread count, its ends rounded with the given radius.
 */
final class BadgeShape extends Shape {
	final PersonCenterFragment fragment;
	final float radius;

	BadgeShape(PersonCenterFragment fragment, float radius) {
		this.fragment = fragment;
		this.radius = radius;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(0xFFFF4A4A);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
	}
}
