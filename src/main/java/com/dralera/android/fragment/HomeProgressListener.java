package com.dralera.android.fragment;

import android.widget.TextView;

import com.dralera.android.view.CircularProgressView;

/**
 * Animates the home stats texts in step with the circular progress view.
 */
final class HomeProgressListener implements CircularProgressView.ProgressListener
{
    final HomeFragment fragment;

    HomeProgressListener(HomeFragment homefragment)
    {
        fragment = homefragment;
    }

    @Override
    public final void onProgress(float ff, float ff1)
    {
        // ff is the animated fraction of the rank, so 0.3456 becomes 34.56, rounded to two
        // decimals for display.
        float f2 = Math.round(ff * 10000F) / 100F;
        TextView textview;
        // At the end of the animation the exact stored rank is shown instead of the rounded
        // interpolated value.
        if(ff1 == 1.0F)
        {
            textview = fragment.percentage;
            StringBuilder stringbuilder1 = (new StringBuilder()).append(fragment.percentageRank);
            String s2 = "%";
            String s3 = s2;
            textview.setText(stringbuilder1.append(s3).toString());
        } else
        {
            TextView textview1 = fragment.percentage;
            StringBuilder stringbuilder = (new StringBuilder()).append(f2);
            String s = "%";
            String s1 = s;
            textview1.setText(stringbuilder.append(s1).toString());
        }
        float f = fragment.totalRatio;
        // Ratio and counts below count up with the animation fraction ff1; at ff1 = 1 they reach
        // the loaded totals.
        float f1 = Math.round((f * ff1 * 100F)) / 100F;
        TextView textview2 = fragment.accuracy;
        StringBuilder stringbuilder2 = (new StringBuilder()).append(f1);
        String s4 = "%";
        String s5 = s4;
        textview2.setText(stringbuilder2.append(s5).toString());
        TextView textview3 = fragment.totalAnswer;
        StringBuilder stringbuilder3 = new StringBuilder();
        int i = Math.round((float)fragment.totalNum * ff1);
        textview3.setText(stringbuilder3.append(i).toString());
        TextView textview4 = fragment.currentAnswer;
        StringBuilder stringbuilder4 = new StringBuilder();
        int j = Math.round((float)fragment.dailyNum * ff1);
        textview4.setText(stringbuilder4.append(j).toString());
    }
}
