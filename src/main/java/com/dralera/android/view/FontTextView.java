/*
 * A TextView whose typeface is loaded from assets/fonts/ using the file name given in the
 * FontTextView XML attribute. The shorter constructors chain into the three-argument one. Without
 * the attribute, or in the layout editor, the default typeface stays.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dralera.lib.R;

public class FontTextView extends TextView {

	public FontTextView(Context context) {
		this(context, null);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FontTextView);
		String fontName = a.getString(0);
		if (fontName != null && !isInEditMode()) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/" + fontName);
			setTypeface(typeface);
		}
		a.recycle();
	}
}
