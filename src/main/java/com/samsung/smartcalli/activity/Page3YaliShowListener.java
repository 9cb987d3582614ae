package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.samsung.smartcalli.R;

/**
 * Brush page: the pressure slider thumb shows pressed while the hand drags it.
 * IntroViews.resetFirstPage restores the normal thumb.
 */
class Page3YaliShowListener extends AnimatorListenerAdapter {
    final WelcomeGuideActivity activity;

    Page3YaliShowListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.animationTargets.pressureSeekBar.setThumb(this.activity.getResources().getDrawable(R.drawable.ac_intro_slider_control_pressed));
    }
}
