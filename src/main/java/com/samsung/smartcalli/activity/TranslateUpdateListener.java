/*
 * Moves page2HandImage from its rest position in proportion to the animated value. Its translation
 * is translationX and translationY scaled by progress, so at 0.25 with (200, −80) the hand is at
 * (50, −20).
 */
package com.samsung.smartcalli.activity;

import android.animation.ValueAnimator;

class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Float translationX;
    final Float translationY;
    final WelcomeGuideActivity activity;

    TranslateUpdateListener(WelcomeGuideActivity activity, Float translationX, Float translationY) {
        this.activity = activity;
        this.translationX = translationX;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.activity.animationTargets.page2HandImage.setTranslationX(this.translationX.floatValue() * progress);
        this.activity.animationTargets.page2HandImage.setTranslationY(progress * this.translationY.floatValue());
    }
}
