package com.dralera.jlatex.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import c.c.a.a.ed;

/** Draws one rendered formula piece. */
public class FormulaDrawable extends Drawable {
	private final ed formula;

	public FormulaDrawable(ed formula) {
		this.formula = formula;
	}

	/** Whether the piece opens with room for an answer: a space or an equals sign. */
	public boolean hasSpace() {
		char c = formula.c().h();
		return Character.isWhitespace(c) || c == '=';
	}

	@Override
	public void draw(Canvas canvas) {
		formula.draw(canvas, getBounds().left, getBounds().top);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
