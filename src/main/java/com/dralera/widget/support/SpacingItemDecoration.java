package com.dralera.widget.support;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Margins at the left and right of each row and a gap below it; the rows before the first
 * counted one (skip) get none.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int left, right, bottom, skip;

	public SpacingItemDecoration(int left, int right, int bottom, int orientation, int skip) {
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.skip = skip;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (parent.getChildAdapterPosition(view) >= skip) {
			outRect.set(left, 0, right, bottom);
		}
	}
}
