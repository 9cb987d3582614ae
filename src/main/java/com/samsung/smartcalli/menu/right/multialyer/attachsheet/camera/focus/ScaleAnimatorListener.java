/*
 * Hides the focus ring when its scale-down animation ends, unless that run was cancelled.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the focus ring when it has scaled down to nothing; showAt restores its scale.
 */
class ScaleAnimatorListener extends AnimatorListenerAdapter {

    final FocusLayout layout;
    private boolean cancelled;

    ScaleAnimatorListener(FocusLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The flag is cleared on each start, so a cancel in an earlier run cannot keep a later run
        // from hiding the ring.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too, so this flag stops a cancelled
        // run from hiding the ring.
        if (!cancelled) {
            layout.focusView.setVisibility(View.INVISIBLE);
        }
    }
}
