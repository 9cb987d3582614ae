/*
 * Sets the guide activity's animationsEnabled flag when the watched animation ends. The
 * page-change listener clears this flag before it restarts the text animation, so that restart
 * waits until the flag is set again.
 */
package com.samsung.smartcalli.activity;

import android.animation.Animator;

class AnimationFlagListener implements Animator.AnimatorListener {
    final WelcomeGuideActivity activity;

    AnimationFlagListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.animationsEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
