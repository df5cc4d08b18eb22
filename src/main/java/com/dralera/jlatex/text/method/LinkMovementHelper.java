/*
 * Sends a tap that ends on a fill-in blank straight to that blank, and leaves every other touch to
 * the normal link handling. It maps the finger's position to a character offset in the text
 * layout, then looks for a BlankSpan at that offset.
 */
package com.dralera.jlatex.text.method;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dralera.jlatex.text.style.BlankSpan;

/** Link movement that also lets a tap on a blank reach the blank. */
public class LinkMovementHelper extends LinkMovementMethod {
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static LinkMovementHelper instance;

	public static LinkMovementHelper getInstance() {
		if (instance == null) {
			instance = new LinkMovementHelper();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		Layout layout = widget.getLayout();
		// Blanks react only when the finger lifts. A view that has not been laid out yet has no
		// layout, so its touches go to link handling.
		if (event.getAction() == MotionEvent.ACTION_UP && layout != null) {
			// Maps view coordinates into layout coordinates by taking off the padding and adding
			// the scroll. For example, an x of 100 with 16 of left padding and no scroll gives 84.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			BlankSpan[] spans = buffer.getSpans(offset, offset, BlankSpan.class);
			if (spans.length > 0) {
				// Only the first span found at the offset is told, and it gets the position on the
				// screen rather than in the view.
				spans[0].onClick((int) event.getRawX(), (int) event.getRawY());
				// Consumes the touch so the link handling does not also act on it.
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
