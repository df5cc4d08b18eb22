// Stand-in for the Xiaomi push region switch (there is only one region here).
package com.xiaomi.mipush.sdk;

public final class Constants {
	private Constants() {
	}

	public static void useOfficial() {
	}
}
