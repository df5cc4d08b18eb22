/*
 * TextView that shrinks its text size until the wrapped text fits the view's height. Text changes
 * and size changes set needsAdjust, and a text change also resets the size to maxTextSize. The
 * next layout pass, or setText once the view has a size, measures the text with StaticLayout at
 * falling sizes and applies the first one that fits. maxTextSize follows whatever callers pass
 * through setTextSize, while the shrinking goes through the superclass so that value stays the
 * upper bound.
 */
package com.dralera.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SizeAdjustingTextView
	extends TextView {

	private boolean needsAdjust = false;

	/**
	 * Field initialisers run after the superclass constructor, so this starts as the size that
	 * constructor left, in pixels; minTextSize is in pixels too.
	 */
	private float maxTextSize = getTextSize(),// the original value
		appliedTextSize = 0,
		minTextSize = 20;

	private float lineSpacingMult = 1.0f;
	private float lineSpacingAdd = 0.0f;
	private boolean sizeAdjustEnabled = true;

	public SizeAdjustingTextView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	public SizeAdjustingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SizeAdjustingTextView(Context context) {
		this(context, null);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
								 int after) {
		needsAdjust = true;
		if (maxTextSize > 0) {
			// Each text change starts again from the full size, so shorter text can grow back; the
			// pixel unit matches getTextSize, which reports pixels.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
			appliedTextSize = maxTextSize;
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		// Before the first layout the size is 0, so these limits come out zero or negative and
		// fitTextToBox returns early, leaving the fitting to onLayout.
		int h = (getHeight() - getPaddingBottom() - getPaddingTop());
		int w = (getWidth() - getPaddingLeft() - getPaddingRight());
		fitTextToBox(w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			needsAdjust = true;
		}
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		lineSpacingMult = mult;
		lineSpacingAdd = add;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		if (changed || needsAdjust) {
			// Compound padding is used so that drawables placed beside the text are excluded from
			// the available box.
			int widthLimit = (right - left) - getCompoundPaddingLeft()
					- getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom()
					- getCompoundPaddingTop();
			fitTextToBox(widthLimit, heightLimit);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Starts from maxTextSize and steps down by 1px. For example, 30px text that first
	 * fits at 24px is measured seven times. Text still too tall at minTextSize is left at
	 * minTextSize.
	 */
	private void fitTextToBox(int w, int h) {
		CharSequence text = getText();
		if (text == null || text.length() == 0 || h <= 0 || w <= 0
				|| maxTextSize == 0) {
			return;
		}
		TextPaint paint = new TextPaint(getPaint());
		float lastfit = maxTextSize, trysize = lastfit;
		int lasttry = measureTextHeight(text, paint, w, trysize);

		while (lasttry > h && trysize > minTextSize) {
			// Math.max stops the last try at exactly minTextSize even when a 1px step would pass
			// it; for example, 20.5 goes to 20.
			trysize = Math.max(trysize - 1.0f, minTextSize);
			lasttry = measureTextHeight(text, paint, w, trysize);
		}
		// This bypasses the override, so maxTextSize keeps the original size.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, trysize);
		setLineSpacing(lineSpacingAdd, lineSpacingMult);
		needsAdjust = false;
	}

	private int measureTextHeight(CharSequence text, TextPaint paint, int w,
								  float trysize) {
		int result;
		paint.setTextSize(trysize);
		// The text wraps at width w with the current line spacing and font padding, so the height
		// returned is what the view needs at this size.
		StaticLayout staticLayout = new StaticLayout(text, paint, w,
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd,
				true);
		result = staticLayout.getHeight();
		return result;
	}
}
