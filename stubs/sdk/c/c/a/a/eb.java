// Stand-in for the formula renderer's icon builder: one icon drawing the formula's source text at the size and colour set.
package c.c.a.a;

import c.c.a.a.g.c;

public class eb {
	private final dz formula;
	private float size;
	private c color;

	public eb(dz formula) {
		this.formula = formula;
	}

	/** Style: text is drawn in one style only. */
	public eb a(int style) {
		return this;
	}

	public eb a(float size) {
		this.size = size;
		return this;
	}

	public eb a(c color) {
		this.color = color;
		return this;
	}

	/** Width for line breaking: the text is not broken. */
	public eb a(int unit, float width, int align) {
		return this;
	}

	/** Inter-line spacing: the text is one line. */
	public eb a(int unit, float spacing) {
		return this;
	}

	public ed[] a() {
		return new ed[] { new ed(formula.source, size, color) };
	}
}
