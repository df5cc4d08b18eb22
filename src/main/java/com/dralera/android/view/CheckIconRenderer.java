package com.dralera.android.view;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.dralera.jlatex.question.CheckState;

/** Marks an option or answer-card cell: a disc coloured by its state (blue chosen, green right, red wrong, grey left out), a ring when open. */
public final class CheckIconRenderer {
	private static final int[] COLORS = { 0xFF00A0E9, 0xFFFFFFFF, 0xFF00CC9C, 0xFFFF7373, 0xFFBBBBBB };

	public static void render(ImageView icon, CheckState state) {
		GradientDrawable disc = new GradientDrawable();
		disc.setShape(GradientDrawable.OVAL);
		disc.setColor(COLORS[state.ordinal()]);
		disc.setStroke(2, 0xFF999999);
		icon.setImageDrawable(disc);
	}
}
