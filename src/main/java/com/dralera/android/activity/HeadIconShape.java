package com.dralera.android.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/** A white disc behind the head icon while its picture loads. */
final class HeadIconShape extends Shape {
	HeadIconShape(OthersActivity activity) {
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(Color.WHITE);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight()) / 2, paint);
	}
}
