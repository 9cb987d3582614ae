package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.samsung.smartcalli.R;

/**
 * Layers page: the dragged layer shows as picked once it has moved.
 * HelpBackgroundAnimationListener puts the normal look back when the hand fades out.
 */
class Page1LayerMoveListener extends AnimatorListenerAdapter {
    final WelcomeGuideActivity activity;

    Page1LayerMoveListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.animationTargets.layer01Image.setBackgroundResource(R.drawable.ac_intro_help_layer_01_selected);
    }
}
