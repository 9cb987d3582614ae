/*
 * Spins the focus indicator: on each frame of the rotation animator it advances the layout's
 * shared angle by ten degrees and redraws the arc.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.animation.ValueAnimator;

class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FocusLayout layout;

    AngleUpdateListener(FocusLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The step is per frame and ignores the animated value, so spin speed follows the frame
        // rate.
        layout.angle += 10;
        layout.focusView.setAngle(layout.angle);
    }
}
