/*
 * Draws a fill-in blank as an underline with centred text, its size fixed from the text height at
 * construction. setText and setHighlighted only change state. The view must be invalidated to
 * repaint, as JLatexTextView.highlight does after updating all blanks.
 */
package com.dralera.jlatex.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** An underlined blank showing its number, or the answer put in it; highlighted while it is the one reviewed. */
public class BlankDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text;
	private boolean highlighted;

	public BlankDrawable(String text, int textHeight, Resources res) {
		this.text = text;
		paint.setTextSize(textHeight * 0.8f);
		paint.setTextAlign(Paint.Align.CENTER);
		// The blank is three text heights wide: a textHeight of 40 gives a 120 by 40 box with text
		// size 32.
		setBounds(0, 0, textHeight * 3, textHeight);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing uses 0 to width rather than the bounds' left and top, so it relies on the canvas
		// already being moved to the blank's place.
		int w = getBounds().width(), h = getBounds().height();
		// The underline and the text share one paint, so both take the highlight colour.
		paint.setColor(highlighted ? 0xFF00A0E9 : 0xFF333333);
		canvas.drawLine(0, h - 2, w, h - 2, paint);
		// The baseline sits at 80% of the height, so in a 40-high box the text sits at y 32, above
		// the line at y 38.
		canvas.drawText(text, w / 2f, h * 0.8f, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
