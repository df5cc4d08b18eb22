/*
 * Fills the shape with a horizontal gradient path that has a straight top and straight sides, and
 * a quadratic curve along the bottom.
 */
package com.dralera.android.fragment;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.shapes.Shape;

/**
 * The personal centre's header: a blue gradient whose lower edge bows down in the middle.
 */
final class HeaderShape extends Shape {
	final PersonCenterFragment fragment;

	HeaderShape(PersonCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float w = getWidth(), h = getHeight();
		paint.setShader(new LinearGradient(0, 0, w, 0, 0xFF00BFFF, 0xFF0099FE, Shader.TileMode.CLAMP));
		Path path = new Path();
		path.lineTo(w, 0);
		// The sides stop at 85% of the height, and the control point at 115% pulls the curve's
		// middle down to the full height: with h=200 the corners sit at 170 and the midpoint at
		// 0.25·170+0.5·230+0.25·170=200.
		path.lineTo(w, h * 0.85f);
		path.quadTo(w / 2, h * 1.15f, 0, h * 0.85f);
		path.close();
		canvas.drawPath(path, paint);
	}
}
