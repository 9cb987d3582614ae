/*
 * Scales the focus indicator evenly on each frame of the scale animator, using the animated value
 * directly; as that animator runs from 1 to 0 the view shrinks from full size to nothing.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FocusLayout layout;

    ScaleUpdateListener(FocusLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        layout.focusView.setScaleX(value);
        layout.focusView.setScaleY(value);
    }
}
