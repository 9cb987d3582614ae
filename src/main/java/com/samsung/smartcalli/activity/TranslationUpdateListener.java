/*
 * Moves page2HandImage from (startX, startY): x rises by endX times progress and y falls by endY
 * times progress, so a positive endY lifts the hand. With startY 100, endY 60 and progress 0.5, y
 * is 70. Each frame's progress is logged.
 */
package com.samsung.smartcalli.activity;

import android.animation.ValueAnimator;
import android.util.Log;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Float endX;
    final WelcomeGuideActivity activity;
    final Float startX;
    final Float startY;
    final Float endY;

    TranslationUpdateListener(WelcomeGuideActivity activity, Float startX, Float endX, Float startY, Float endY) {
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
        this.activity.animationTargets.page2HandImage.setTranslationY(this.startY.floatValue() - this.endY.floatValue() * progress);
        Log.d("SHIRU", "value = " + progress);
    }
}
