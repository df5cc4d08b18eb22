// Stand-in for PolygonImageView: a plain ImageView (the polygon clipping is not drawn).
package com.grobas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PolygonImageView extends ImageView {
	public PolygonImageView(Context context) {
		super(context);
	}

	public PolygonImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PolygonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
