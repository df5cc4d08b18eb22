/*
 * Draws a circle of four pie quarters whose colours move one place per step. start schedules run
 * every 150 ms; each run advances step, redraws and schedules the next, and stop removes the
 * pending run. The nested builder supplies the colour array.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate progress drawable: a circle of four coloured quarters that turns a quarter every
 * frame while running.
 */
final class FoldingCirclesDrawable extends Drawable implements Animatable, Runnable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final int[] colors;
	private int step;
	private int alpha = 255;
	private boolean running;

	private FoldingCirclesDrawable(int[] colors) {
		this.colors = colors;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		// The radius is half the shorter side, centred in the bounds, so the circle stays round in
		// a non-square rect.
		float r = Math.min(b.width(), b.height()) / 2f;
		oval.set(b.exactCenterX() - r, b.exactCenterY() - r, b.exactCenterX() + r, b.exactCenterY() + r);
		for (int i = 0; i < 4; i++) {
			// Quarter i takes colour (i + step) modulo the array length. With four colours and
			// step 1, quarter 0 gets colors[1] and quarter 3 gets colors[0].
			paint.setColor(colors[(i + step) % colors.length]);
			paint.setAlpha(alpha);
			canvas.drawArc(oval, i * 90, 90, true, paint);
		}
	}

	@Override
	public void run() {
		step++;
		invalidateSelf();
		scheduleSelf(this, SystemClock.uptimeMillis() + 150);
	}

	@Override
	public void start() {
		// The running flag keeps a second start from scheduling another chain of runs.
		if (!running) {
			running = true;
			scheduleSelf(this, SystemClock.uptimeMillis() + 150);
		}
	}

	@Override
	public void stop() {
		running = false;
		unscheduleSelf(this);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	static final class IndeterminateDrawableBuilder {
		private int[] colors;

		IndeterminateDrawableBuilder(Context context) {
		}

		IndeterminateDrawableBuilder setColors(int[] colors) {
			this.colors = colors;
			return this;
		}

		Drawable build() {
			return new FoldingCirclesDrawable(colors);
		}
	}
}
