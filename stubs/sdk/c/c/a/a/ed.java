// Stand-in for the formula renderer's icon: draws the formula's source text with a Paint of the given size and colour.
package c.c.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;

import c.c.a.a.g.c;

public class ed {
	private final String text;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	ed(String text, float size, c color) {
		this.text = text;
		paint.setTextSize(size);
		a(color);
	}

	public void a(c color) {
		if (color != null) {
			paint.setColor(color.argb);
		}
	}

	public int b() {
		return (int) Math.ceil(paint.measureText(text));
	}

	public int a() {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return (int) Math.ceil(metrics.descent - metrics.ascent);
	}

	/** The first character of the formula. */
	public q c() {
		return new q(text.isEmpty() ? '\0' : text.charAt(0));
	}

	/** Draws the text with its top-left corner at (x, y). */
	public void draw(Canvas canvas, int x, int y) {
		canvas.drawText(text, x, y - paint.getFontMetrics().ascent, paint);
	}
}
