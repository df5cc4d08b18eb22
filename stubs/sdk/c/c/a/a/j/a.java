// Stand-in for the formula renderer's holder of the platform factory.
package c.c.a.a.j;

import c.c.a.a.ak;

public final class a {
	public static ak a;

	private a() {
	}
}
