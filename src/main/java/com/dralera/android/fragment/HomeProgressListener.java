package com.dralera.android.fragment;

import com.dralera.android.view.CircularProgressView;

/**
 * Animates the home stats texts in step with the circular progress view.
 */
final class HomeProgressListener implements CircularProgressView.ProgressListener
{
    final HomeFragment fragment;

    HomeProgressListener(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(float progress, float fraction)
    {
        // progress is the animated fraction of the rank, so 0.3456 becomes 34.56, rounded to two
        // decimals for display.
        float shownRank = Math.round(progress * 10000F) / 100F;
        // At the end of the animation the exact stored rank is shown instead of the rounded
        // interpolated value.
        if(fraction == 1.0F)
        {
            fragment.percentage.setText((new StringBuilder()).append(fragment.percentageRank).append("%").toString());
        } else
        {
            fragment.percentage.setText((new StringBuilder()).append(shownRank).append("%").toString());
        }
        // Ratio and counts below count up with the animation fraction; at fraction = 1 they reach
        // the loaded totals.
        float shownRatio = Math.round((fragment.totalRatio * fraction * 100F)) / 100F;
        fragment.accuracy.setText((new StringBuilder()).append(shownRatio).append("%").toString());
        fragment.totalAnswer.setText((new StringBuilder()).append(Math.round(fragment.totalNum * fraction)).toString());
        fragment.currentAnswer.setText((new StringBuilder()).append(Math.round(fragment.dailyNum * fraction)).toString());
    }
}
