package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.view.View;

/**
 * Brush page: shows the hand, which every pager scroll hides, as it starts to fade in.
 */
class Page3HandShowListener extends AnimatorListenerAdapter {
    final WelcomeGuideActivity activity;

    Page3HandShowListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.animationTargets.handImage.setVisibility(View.VISIBLE);
    }
}
