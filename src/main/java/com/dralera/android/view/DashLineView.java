/*
 * Draws a horizontal dotted line through the vertical middle of the view by stamping a small
 * circle along a straight path with a PathDashPathEffect. The constructor fixes the dot size,
 * spacing and paint from the screen density. onMeasure rebuilds the path for the measured width,
 * and onDraw only strokes it.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.dralera.lib.R;

/**
 * 由圆点组成的虚线View
 */
public class DashLineView extends View {

	private float density = 1.0f;
	private int viewWidth, viewHeight;
	private int strokeWidth = 5;
	private int dashSpacing = 20;
	private int dashSize = 0;
	private int centerY;

	private Path linePath;
	private PathEffect dashEffect;
	private Paint dashPaint;

	public DashLineView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		density = context.getResources().getDisplayMetrics().density;
		// The stroke is 1.5dp and the spacing 12dp, rounded to pixels: at density 2 these are 3
		// and 24.
		strokeWidth = (int) (density * 1.5 + .5);
		dashSpacing = (int) (density * 12 + .5f);

		dashPaint = new Paint();
		dashPaint.setAntiAlias(true);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setStrokeWidth(strokeWidth);
		dashPaint.setColor(context.getResources().getColor(R.color.gray));
		dashPaint.setAlpha(200);

		dashSize = strokeWidth;

		linePath = new Path();

		Path dashPath = new Path();
		// Each dot is a circle of radius strokeWidth centred at (strokeWidth, strokeWidth), so at
		// density 2 a 6px dot is stamped every 24px along the line.
		dashPath.addCircle(strokeWidth, strokeWidth, strokeWidth, Path.Direction.CW);
		dashPath.close();
		dashEffect = new PathDashPathEffect(dashPath,// this path defines shape of single dash
				dashSpacing, // advance - amount to advance for each placement of the dash
				0, // phase - offset of the first dash
				PathDashPathEffect.Style.MORPH); // style

		dashPaint.setPathEffect(dashEffect);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		// A zero dimension leaves the previous path untouched.
		if (viewWidth == 0 || viewHeight == 0) return;

		centerY = viewHeight / 2;
		// The path is rebuilt on every measure, so repeated measure passes keep only the current
		// segment.
		linePath.reset();
		linePath.moveTo(0, centerY);
		linePath.lineTo(viewWidth, centerY);
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(linePath, dashPaint);
	}

}
