// Stand-in for the formula renderer's parse error (unchecked).
package c.c.a.a.d;

public class g extends RuntimeException {
	public g(String message) {
		super(message);
	}
}
