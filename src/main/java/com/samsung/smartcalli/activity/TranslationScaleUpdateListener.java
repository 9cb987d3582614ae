/*
 * Moves page2HandImage linearly from (startX, startY). Each axis adds its end value times
 * progress, so endX and endY act as distances rather than end points. With startX 40, endX 100 and
 * progress 0.5, the x translation is 90.
 */
package com.samsung.smartcalli.activity;

import android.animation.ValueAnimator;

class TranslationScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Float endX;
    final WelcomeGuideActivity activity;
    final Float startX;
    final Float startY;
    final Float endY;

    TranslationScaleUpdateListener(WelcomeGuideActivity activity, Float startX, Float endX, Float startY, Float endY) {
        this.activity = activity;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.activity.animationTargets.page2HandImage.setTranslationX(this.startX.floatValue() + this.endX.floatValue() * progress);
        this.activity.animationTargets.page2HandImage.setTranslationY(progress * this.endY.floatValue() + this.startY.floatValue());
    }
}
