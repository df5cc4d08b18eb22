/*
 * Draws a one-colour rounded rectangle by rebuilding one Path on each draw from the current bounds
 * and the fixed corner radii. Alpha and colour filter go straight to the Paint and request a
 * redraw.
 */
package com.dralera.android.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle in one colour, filled or (stroke) outlined, with one radius for all corners
 * or one per corner (top left, top right, bottom left, bottom right).
 */
public class RoundedDrawable extends Drawable {
	private final float[] radii;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public RoundedDrawable(int radius, boolean stroke, int color) {
		this(radius, radius, radius, radius, stroke, color);
	}

	public RoundedDrawable(int topLeft, int topRight, int bottomLeft, int bottomRight, boolean stroke, int color) {
		// Path.addRoundRect takes x/y pairs clockwise from top left, so bottom right comes before
		// bottom left; each corner is circular because x and y get the same value.
		radii = new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft };
		paint.setColor(color);
		paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeWidth(2);
	}

	@Override
	public void draw(Canvas canvas) {
		// A 2 px stroke is centred on the edge, so the outline is inset by half its width to stay
		// inside the bounds; fills use the full bounds.
		float inset = paint.getStyle() == Paint.Style.STROKE ? 1 : 0;
		RectF rect = new RectF(getBounds());
		rect.inset(inset, inset);
		path.reset();
		path.addRoundRect(rect, radii, Path.Direction.CW);
		canvas.drawPath(path, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
