package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.samsung.smartcalli.R;

/**
 * Brush page: after the tap the selection moves from the water brush to the calligraphy brush.
 * IntroViews.resetFirstPage selects the water brush again.
 */
class Page3WaterMoveListener extends AnimatorListenerAdapter {
    final WelcomeGuideActivity activity;

    Page3WaterMoveListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.animationTargets.waterImage.setBackgroundResource(R.drawable.ac_intro_help_brush_water);
        this.activity.animationTargets.calliImage.setBackgroundResource(R.drawable.ac_intro_help_brush_calli_selected);
    }
}
