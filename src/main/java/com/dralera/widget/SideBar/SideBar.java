/*
 * Draws the index letters as a column of equal-height cells. It turns the finger's height into a
 * cell index, shows that letter in the given text view, and reports it to the listener. The list
 * set by setIndexText is used as given for both drawing and hit testing.
 */
package com.dralera.widget.SideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters; touching one shows it in the given text view and reports it.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<String> letters = new ArrayList<String>();
	private OnTouchingLetterChangedListener listener;
	private TextView textView;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// A 12sp size converted to pixels, so the letters follow the user's font scale.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setIndexText(List<String> letters) {
		this.letters = letters;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		// Each letter gets an equal share of the height. For example, 26 letters in 520 pixels
		// gives 20-pixel cells.
		float cell = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			// The baseline goes a third of the text size below the cell's centre, which roughly
			// centres the glyph vertically. With 20-pixel cells and a 24-pixel text size, letter 0
			// is drawn at y = 10 + 8 = 18.
			canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.isEmpty()) {
			// With no letters, the touch is not consumed and falls through to the views below.
			return false;
		}
		// Lifting or cancelling hides the letter view and reports nothing.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			return true;
		}
		// Scales y to a cell index and clamps it, so a finger dragged above or below the bar picks
		// the first or last letter. For example, y = 150 on a 520-pixel bar with 26 letters gives
		// 7.
		int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / getHeight() * letters.size())));
		String letter = letters.get(index);
		if (textView != null) {
			textView.setText(letter);
			textView.setVisibility(View.VISIBLE);
		}
		if (listener != null) {
			// Called on every down and move event, so the same letter can be reported many times
			// in a row.
			listener.onTouchingLetterChanged(letter);
		}
		return true;
	}
}
