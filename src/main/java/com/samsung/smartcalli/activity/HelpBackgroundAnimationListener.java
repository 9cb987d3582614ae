/*
 * When the watched animation ends, sets layer01Image's background to the ac_intro_help_layer_01
 * drawable, so the swap happens after the animation rather than at its start. The other callbacks
 * do nothing.
 */
package com.samsung.smartcalli.activity;

import android.animation.Animator;

import com.samsung.smartcalli.R;

class HelpBackgroundAnimationListener implements Animator.AnimatorListener {
    final WelcomeGuideActivity activity;

    HelpBackgroundAnimationListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.animationTargets.layer01Image.setBackgroundResource(R.drawable.ac_intro_help_layer_01);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
