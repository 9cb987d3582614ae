/*
 * Opens the palette in step with an animator. The open icon turns through 180 degrees times
 * progress, and the palette layout slides down by progress times translationDistance. The palette
 * images, paletteColor01 and recentColor01 are pinned to fixed alphas on every frame.
 */
package com.samsung.smartcalli.activity;

import android.animation.ValueAnimator;

class ArrowRotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Float translationDistance;
    final WelcomeGuideActivity activity;

    ArrowRotationUpdateListener(WelcomeGuideActivity activity, Float translationDistance) {
        this.activity = activity;
        this.translationDistance = translationDistance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.activity.animationTargets.paletteOpenIcon.setRotation(180.0f * progress);
        this.activity.animationTargets.palette01Image.setAlpha(0.0f);
        this.activity.animationTargets.palette02Image.setAlpha(1.0f);
        this.activity.animationTargets.paletteColor01.setAlpha(1.0f);
        this.activity.animationTargets.recentColor01.setAlpha(1.0f);
        // At progress 0.5 with a distance of 300, the layout sits 150 pixels down and the icon is
        // at 90 degrees.
        this.activity.animationTargets.paletteLayout.setTranslationY(progress * translationDistance.floatValue());
    }
}
