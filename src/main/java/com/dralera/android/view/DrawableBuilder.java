package com.dralera.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import java.util.Arrays;

/**
 * Builds a filled rounded rectangle with an optional white text centred on it.
 */
public final class DrawableBuilder {

	public static DrawableBuilder create() {
		return new DrawableBuilder();
	}

	/** radius is the corner radius in pixels. */
	public Drawable build(final String text, int color, int radius) {
		float[] radii = new float[8];
		Arrays.fill(radii, radius);
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null)) {
			private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
				super.onDraw(shape, canvas, paint);
				if (text.length() > 0) {
					Rect bounds = getBounds();
					textPaint.setColor(Color.WHITE);
					textPaint.setTextAlign(Paint.Align.CENTER);
					textPaint.setTextSize(bounds.height() / 2f);
					// onDraw is called with the canvas moved to the top left of the bounds
					canvas.drawText(text, bounds.width() / 2f,
							(bounds.height() - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
				}
			}
		};
		drawable.getPaint().setColor(color);
		return drawable;
	}
}
