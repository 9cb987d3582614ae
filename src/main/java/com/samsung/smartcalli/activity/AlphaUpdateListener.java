/*
 * Sets recentColor03's alpha straight from the animator's float value on every frame. An animator
 * running from 0 to 1 would fade the view fully in.
 */
package com.samsung.smartcalli.activity;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeGuideActivity activity;

    AlphaUpdateListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.activity.animationTargets.recentColor03.setAlpha(progress * 1.0f);
    }
}
