/*
 * Text view that also draws a white 2 dp rounded outline clipped to a strip at its bottom, so only
 * the lower edge and its rounded corners appear under the text.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class HolderTextView extends TextView {
	private Paint paint;
	private float strokeWidth;
	private float cornerRadius;
	private RectF bounds;
	private float inset;

	public HolderTextView(Context context) {
		super(context);
		init();
	}

	public HolderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				5, getResources().getDisplayMetrics());
		// Half the stroke, because a stroke straddles its path; insetting by it keeps the side and
		// bottom lines inside the view.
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
		// Save and restore keep the clip below from reaching any later drawing on this canvas.
		canvas.save();
		bounds.set(inset, 0, getWidth() - inset, getHeight() - inset);
		// The strip is three stroke widths tall, e.g. 12 px at density 2, so the top edge of the
		// rectangle never shows.
		canvas.clipRect(0, getHeight() - strokeWidth * 3, getWidth(),
				getHeight());
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
		canvas.restore();
	}
}
