/*
 * On a title click, cancels the running moreAnimation, turns moreImage from 0 to 180 degrees in
 * 200 ms and keeps the end angle, then opens the title popup.
 */
package com.dralera.android.activity;

import android.view.View;
import android.view.animation.RotateAnimation;

final class TitlePopupClickListener implements View.OnClickListener {

    TitlePopupClickListener(final AskXueBaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.moreAnimation.cancel();
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f and 0.5f put the pivot at the
        // image's centre.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200L);
        this.activity.moreImage.startAnimation(rotateAnimation);
        this.activity.showTitlePoP();
    }

    final AskXueBaActivity activity;
}
