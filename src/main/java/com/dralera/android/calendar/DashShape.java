/*
 * A Shape that draws one light-grey dashed line at half height. The stroke width is half the dash
 * and the pattern is 2 dash on, 1 dash off; for example, dash 4 gives 8 on, 4 off and stroke 2.
 */
package com.dralera.android.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/** A grey dashed line across the middle. */
class DashShape extends Shape {
	private final float dash;

	DashShape(Context context, float dash) {
		this.dash = dash;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(0xFFBBBBBB);
		paint.setStrokeWidth(dash / 2);
		paint.setPathEffect(new DashPathEffect(new float[] { dash * 2, dash }, 0));
		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
	}
}
