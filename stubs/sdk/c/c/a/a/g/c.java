// Stand-in for the formula renderer's colour (an ARGB int).
package c.c.a.a.g;

public class c {
	public final int argb;

	public c(int argb) {
		this.argb = argb;
	}
}
