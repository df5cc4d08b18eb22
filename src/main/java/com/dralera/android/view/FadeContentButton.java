/*
 * Draws a centred icon with a label below it on a rounded top-to-bottom gradient, and reshapes the
 * pair as the view's height changes. onSizeChanged stores the size and calls updateLayout.
 * updateLayout turns height into an icon size between endSize and startSize, and a text opacity
 * that rises from 0 at collapsedHeight to 1 at expandedHeight. onDraw uses only those cached
 * values. Text and size setters rerun updateLayout, and colour setters rebuild the background.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dralera.chuzhong.R;

public class FadeContentButton extends View {
	private int cornerRadius;
	private int startSize;
	private int endSize;
	private int startColor;
	private int endColor;
	private int totalHeight;
	private int expandedHeight;
	private int collapsedHeight;
	private int heightRange;
	private CharSequence text;
	private float textSize;
	private Drawable icon;
	private Paint textPaint;
	private Rect textBounds;
	private int textPadding;
	private float heightRatio;
	private float textAlpha;
	private int buttonWidth;
	private int halfWidth;

	private int width;
	private int height;

	private int centerX;
	private int centerY;

	private int halfHeight;

	public FadeContentButton(Context context) {
		this(context, null);
	}

	public FadeContentButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FadeContentButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by index within the FadeContentButton styleable, each with a dp
		// fallback converted to pixels for the current display.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FadeContentButton);
		startColor = a.getColor(4,
				0xffffffff);
		endColor = a.getColor(5,
				0xffffffff);
		expandedHeight = a.getDimensionPixelOffset(
				6,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						96, context.getResources().getDisplayMetrics()));
		collapsedHeight = a.getDimensionPixelOffset(
				7,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						48, context.getResources().getDisplayMetrics()));
		cornerRadius = a.getDimensionPixelOffset(
				3,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
						context.getResources().getDisplayMetrics()));
		startSize = a.getDimensionPixelOffset(
				8,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						40, context.getResources().getDisplayMetrics()));
		endSize = a.getDimensionPixelOffset(
				9,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						30, context.getResources().getDisplayMetrics()));
		text = a.getText(2);
		icon = a.getDrawable(1);
		textSize = a.getDimension(0,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
						context.getResources().getDisplayMetrics()));
		a.recycle();

		// Divisor of textAlpha, so expandedHeight and collapsedHeight are expected to differ.
		heightRange = expandedHeight - collapsedHeight;
		textPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources()
						.getDisplayMetrics());
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textBounds = new Rect();
		// Text is optional; without it the bounds stay empty and add nothing to the block height.
		if (text != null) {
			textPaint.getTextBounds(text.toString(), 0, text.length(), textBounds);
		}

		GradientDrawable backgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor, endColor });
		backgroundDrawable.setCornerRadius(cornerRadius);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(backgroundDrawable);
		} else {
			setBackgroundDrawable(backgroundDrawable);
		}
	}

	public void setText(CharSequence s) {
		this.text = s;
		// Unlike setTextSize this has no null check, so s must be non-null.
		textPaint.getTextBounds(text.toString(), 0, text.length(), textBounds);
		updateLayout();
		invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(this.textSize);
		if (text != null) {
			textPaint.getTextBounds(text.toString(), 0, text.length(), textBounds);
		}
		updateLayout();
		invalidate();
	}

	public void setStartColor(int startColor) {
		this.startColor = startColor;
		updateBackground();
		invalidate();
	}

	public void setEndColor(int endColor) {
		this.endColor = endColor;
		updateBackground();
		invalidate();
	}

	private void updateBackground() {
		// A new drawable is built each time because the gradient colours are passed to the
		// GradientDrawable constructor.
		GradientDrawable backgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor, endColor });
		backgroundDrawable.setCornerRadius(cornerRadius);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(backgroundDrawable);
		} else {
			setBackgroundDrawable(backgroundDrawable);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		centerX = w / 2;
		centerY = h / 2;

		this.width = w;
		this.height = h;
		updateLayout();
	}

	private void updateLayout() {
		// Example with expandedHeight 96, collapsedHeight 48, startSize 40, endSize 30, text 20 px
		// tall, padding 8 and height 72: heightRatio 0.75, textAlpha 0.5, buttonWidth 30 + 10 *
		// 0.75 = 37, totalHeight 37 + (int)(0.5 * 28) = 51, halfHeight 25.
		heightRatio = (float) height / expandedHeight;
		// Below collapsedHeight this is negative. That includes the zero height that setters see
		// before the first layout, and in that case onDraw skips the text.
		textAlpha = (float) (height - collapsedHeight) / heightRange;
		buttonWidth = (int) (endSize + (startSize - endSize) * heightRatio);
		halfWidth = buttonWidth / 2;
		totalHeight = buttonWidth
				+ (int) (textAlpha * (textBounds.height() + textPadding));
		halfHeight = totalHeight / 2;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (icon != null) {
			// The icon is a square buttonWidth wide. Its top sits at the top of the icon-plus-text
			// block, which is centred on the view.
			int top = centerY - halfHeight; 
			icon.setBounds(centerX - halfWidth, top, centerX
					+ halfWidth, top + buttonWidth);
			icon.draw(canvas);
		}

		if (text != null && text.length() > 0 && textAlpha > 0) {
			// Opacity clamped to 1 becomes the alpha byte over white: 0.5 gives 127 << 24, so the
			// paint colour is 0x7FFFFFFF.
			int alpha = (int) (255 * Math.min(textAlpha, 1f)) << 24;
			textPaint.setColor(0x00ffffff | alpha);
			// The baseline sits at the bottom of the centred block, and x is offset by half the
			// measured text width to centre the text.
			canvas.drawText(text, 0, text.length(),
					centerX - textBounds.width() / 2,  centerY
							+ halfHeight, textPaint);
		}
	}
}
