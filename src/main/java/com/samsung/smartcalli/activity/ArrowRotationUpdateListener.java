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
        // At progress 1 the arrow is turned 180 degrees and the panel has moved the full
        // translationDistance. At 0.5 that is 90 degrees and half the distance.
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.activity.animationTargets.arrowImage.setRotation(180.0f * progress);
        // The alphas are set outright on every frame rather than faded, so the expanded state
        // appears from the first update.
        this.activity.animationTargets.collapsedLabel.setAlpha(0.0f);
        this.activity.animationTargets.expandedLabel.setAlpha(1.0f);
        this.activity.animationTargets.firstLayerView.setAlpha(1.0f);
        this.activity.animationTargets.layerListView.setAlpha(1.0f);
        this.activity.animationTargets.panelView.setTranslationY(progress * translationDistance.floatValue());
    }
}
