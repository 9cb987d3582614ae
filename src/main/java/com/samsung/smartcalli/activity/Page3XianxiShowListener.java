package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.view.View;

/**
 * Brush page: the brush detail panel, hidden by IntroViews.resetFirstPage, becomes visible as it
 * fades in.
 */
class Page3XianxiShowListener extends AnimatorListenerAdapter {
    final WelcomeGuideActivity activity;

    Page3XianxiShowListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.animationTargets.attrLayout.setVisibility(View.VISIBLE);
    }
}
