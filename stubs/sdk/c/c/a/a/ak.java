// Stand-in for the formula renderer's font/platform factory (fonts from the assets): the text stand-in needs no fonts.
package c.c.a.a;

import android.content.res.AssetManager;

public class ak {
	public ak(AssetManager assets) {
	}
}
