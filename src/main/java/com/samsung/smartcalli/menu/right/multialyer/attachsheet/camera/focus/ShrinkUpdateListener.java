/*
 * Pulls the outer ring in from the full circle width to the layout's minimum width while the
 * shrink animator runs, storing the current width in the layout's shared outerWidth.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.animation.ValueAnimator;

class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FocusLayout layout;

    ShrinkUpdateListener(FocusLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float)valueAnimator.getAnimatedValue();
        // Linear in the animated value: with widths 400 and 360, value 0.5 gives 380.
        layout.outerWidth = layout.circleWidth - (value * (layout.circleWidth - layout.minWidth));
        layout.focusView.setOuterCircleWidth(layout.outerWidth);
    }
}
