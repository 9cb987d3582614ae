package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the outer ring has grown back after a focus, the ring scales away. A cancelled expand
 * (a new tap) does not start it.
 */
class ExpandAnimatorListener extends AnimatorListenerAdapter {

    final FocusLayout layout;
    private boolean cancelled;

    ExpandAnimatorListener(FocusLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            layout.scaleAnimator.start();
        }
    }
}
