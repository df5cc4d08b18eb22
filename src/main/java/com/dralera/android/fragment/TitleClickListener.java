/*
 * Handles taps on the home title. When the host activity is a SlidingActivity, it calls
 * rotateArrow(true) and then showTitlePopup; in any other host the tap does nothing.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.util.LogUtils;

final class TitleClickListener implements View.OnClickListener
{
    final HomeFragment fragment;

    TitleClickListener(HomeFragment homefragment)
    {
        fragment = homefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.getActivity() instanceof SlidingActivity)
        {
            LogUtils.logDebug2();
            ((SlidingActivity)fragment.getActivity()).rotateArrow(true);
            ((SlidingActivity)fragment.getActivity()).showTitlePopup();
        }
    }
}
