// Stand-in for the formula renderer's formula: keeps the source text; unbalanced braces are a parse error.
package c.c.a.a;

import c.c.a.a.d.g;

public class dz {
	final String source;

	public dz(String source) {
		int depth = 0;
		for (int i = 0; i < source.length() && depth >= 0; i++) {
			char ch = source.charAt(i);
			if (ch == '{' || ch == '}') {
				depth += ch == '{' ? 1 : -1;
			}
		}
		if (depth != 0) {
			throw new g("unbalanced braces in " + source);
		}
		this.source = source;
	}
}
