// Stand-in for the formula renderer's character atom.
package c.c.a.a;

public class q {
	private final char ch;

	q(char ch) {
		this.ch = ch;
	}

	public char h() {
		return ch;
	}

	@Override
	public String toString() {
		return String.valueOf(ch);
	}
}
