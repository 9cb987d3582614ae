/*
 * Moves the pressure text and seek bar together with an animated value. The text layout's left
 * margin shrinks by how far the value has fallen below startValue. The shown number and the seek
 * bar progress drop from 90 by 20 for each range of that distance.
 */
package com.samsung.smartcalli.activity;

import android.animation.ValueAnimator;

class ProgressAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Float startValue;
    final int range;
    final WelcomeGuideActivity activity;
    final int startMargin;

    ProgressAnimationUpdateListener(WelcomeGuideActivity activity, int startMargin, Float startValue, int range) {
        this.activity = activity;
        this.startMargin = startMargin;
        this.startValue = startValue;
        this.range = range;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        int marginLeft = (int) (((float) this.startMargin) - (this.startValue.floatValue() - value.floatValue()) * 1.0f);
        // With startValue 500, value 300 and range 200, the distance is 200, which gives 90 −
        // 200·20/200 = 70. marginLeft is startMargin − 200.
        int progress = (int) (90.0f - (((this.startValue.floatValue() - value.floatValue()) * 20.0f) / ((float) this.range)));
        this.activity.animationTargets.textLayoutParams.leftMargin = marginLeft;
        // The modified params are set again so the new margin is laid out; changing the field
        // alone does not relayout the view.
        this.activity.animationTargets.textLayout.setLayoutParams(this.activity.animationTargets.textLayoutParams);
        this.activity.animationTargets.progressText.setText("" + progress);
        this.activity.animationTargets.pressureSeekBar.setProgress(progress);
    }
}
