/*
 * Finishes an animated slide-out of the texture selector. When the animation ends or is cancelled,
 * it calls InsertImageHandler.removeTextureView to drop the fragment and container reference.
 * Start and repeat events do nothing.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.animation.Animator;

/**
 * Animator listener.
 */
class TextureHideListener implements Animator.AnimatorListener {
    final InsertImageHandler handler;
    TextureHideListener(InsertImageHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        handler.removeTextureView();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        handler.removeTextureView();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
