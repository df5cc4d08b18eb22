/*
 * Lines up three text entries of the left menu after layout by giving each a right padding that
 * fills a common width. It runs once each time the fragment's visible flag is set.
 */
package com.dralera.android.fragment;

import android.view.ViewTreeObserver;

final class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final MenuLeftFragment fragment;
    final int totalWidth;
    final int leftPadding;

    PaddingLayoutListener(MenuLeftFragment menuleftfragment, int ii, int ij)
    {
        fragment = menuleftfragment;
        totalWidth = ii;
        leftPadding = ij;
    }

    @Override
    public final void onGlobalLayout()
    {
        if(fragment.visible)
        {
            // Example: totalWidth 600, leftPadding 40, a drawable 20 wide and drawable padding 10
            // give 530, so a text 200 wide then gets right padding 330.
            int i = totalWidth - leftPadding - fragment.pointDrawable.getIntrinsicWidth() - fragment.xuebaText.getCompoundDrawablePadding();
            fragment.xuebaText.setPadding(leftPadding, fragment.xuebaText.getPaddingTop(), i - fragment.xuebaText.getWidth(), fragment.xuebaText.getPaddingBottom());
            int j = i;
            fragment.personalText.setPadding(leftPadding, fragment.personalText.getPaddingTop(), j - fragment.personalText.getWidth(), fragment.personalText.getPaddingBottom());
            int k = i;
            fragment.feedbackText.setPadding(leftPadding, fragment.feedbackText.getPaddingTop(), k - fragment.feedbackText.getWidth(), fragment.feedbackText.getPaddingBottom());
            // Clearing the flag stops the repeats that later global layout passes would trigger,
            // including the passes caused by these padding changes.
            fragment.visible = false;
        }
    }
}
