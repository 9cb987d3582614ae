/*
 * Finishes an animated slide-out of the attach sheet. When the animation ends or is cancelled, it
 * calls InsertImageHandler.removeAttachView to drop the fragment and container reference. Start
 * and repeat events do nothing.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.animation.Animator;

/**
 * Animator listener.
 */
class AttachHideListener implements Animator.AnimatorListener {
    final InsertImageHandler handler;
    AttachHideListener(InsertImageHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        handler.removeAttachView();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        handler.removeAttachView();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
