/*
 * Draws the theme's list divider drawable between RecyclerView items. The constructor reads the
 * drawable from the context's listDivider attribute. getItemOffsets reserves a gap after each
 * item, and onDraw paints the drawable into that gap across the parent's padded width. Both
 * methods branch on the same orientation field, which keeps the reserved space and the drawing in
 * step.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One-attribute lookup, so index 0 of the resulting TypedArray is the listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * 1 puts a horizontal line below each child; any other value puts a vertical line to the right
     * of each child.
     */
    private int orientation;

    private Drawable divider;

    public DividerItemDecoration(final Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The drawable has already been read out, so recycling the TypedArray here does not affect
        // it.
        styledAttributes.recycle();
        // 1: vertical list, the divider is drawn below each child
        this.orientation = 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        int left, top, right, bottom, childCount, i;
        if (orientation == 1) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            childCount = parent.getChildCount();

            top = 0;
            bottom = 0;

            for (i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just past the child's bottom margin: a child ending at 200
                // with a margin of 8 gets a divider from 208 down to 208 plus the intrinsic
                // height.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            childCount = parent.getChildCount();

            left = 0;
            right = 0;

            for (i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                left = child.getRight() + params.rightMargin;
                right = left + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == 1) {
            // The bottom inset equals the divider height, which is exactly the band that onDraw
            // fills under each child.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
