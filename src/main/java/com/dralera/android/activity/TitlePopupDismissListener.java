/*
 * When the title popup closes, turns moreImage back from 180 to 0 degrees in 200 ms. Through
 * ArrowAnimationListener it then restarts the moreAnimation that TitlePopupClickListener
 * cancelled.
 */
package com.dralera.android.activity;

import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

final class TitlePopupDismissListener implements PopupWindow.OnDismissListener {

    TitlePopupDismissListener(final AskXueBaActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss() {
        final RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200L);
        this.activity.moreImage.startAnimation(rotateAnimation);
        // The animation's callbacks fire on later frames, so attaching the listener right after
        // startAnimation still catches the end.
        rotateAnimation.setAnimationListener(new ArrowAnimationListener(this));
    }

    final AskXueBaActivity activity;
}
