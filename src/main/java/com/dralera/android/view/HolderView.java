/*
 * Plain view whose only own drawing is a white 2 dp rounded-rectangle outline. The outline is
 * clipped to the view's bottom strip, leaving just the lower edge and corners visible.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A View which has a holder at it's bottom
 */
public class HolderView extends View {
	private Paint paint;
	private float strokeWidth;
	private float cornerRadius;
	private RectF bounds;
	private float inset;

	public HolderView(Context context) {
		super(context);
		init();
	}

	public HolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				5, getResources().getDisplayMetrics());
		// Inset by half the stroke width since the stroke is centred on the path; without it the
		// outer half of the side and bottom lines would fall outside the view.
		inset = strokeWidth / 2;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(0xffffffff);
		bounds = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		bounds.set(inset, 0, getWidth() - inset, getHeight() - inset);
		// Clip height is three stroke widths, 12 px at density 2, which hides the top edge of the
		// outline.
		canvas.clipRect(0, getHeight() - strokeWidth * 3, getWidth(),
				getHeight());
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
		canvas.restore();
	}
}
