/*
 * When the arrow's return rotation ends, this restarts the activity's moreAnimation on moreImage.
 * It reaches the activity through the TitlePopupDismissListener that created it; the start and
 * repeat callbacks do nothing.
 */
package com.dralera.android.activity;

import android.view.animation.Animation;

final class ArrowAnimationListener implements Animation.AnimationListener {

    ArrowAnimationListener(final TitlePopupDismissListener listener) {
        this.listener = listener;
    }

    public final void onAnimationEnd(final Animation animation) {
        this.listener.activity.moreImage.startAnimation(this.listener.activity.moreAnimation);
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationStart(final Animation animation) {
    }

    final TitlePopupDismissListener listener;
}
