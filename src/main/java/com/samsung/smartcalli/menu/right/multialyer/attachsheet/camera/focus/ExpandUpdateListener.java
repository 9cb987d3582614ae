/*
 * Grows the outer ring of the focus indicator from the layout's minimum width back to its full
 * circle width while the expand animator runs, storing the result in the layout's shared
 * outerWidth.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.animation.ValueAnimator;

class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FocusLayout layout;

    ExpandUpdateListener(FocusLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float)valueAnimator.getAnimatedValue();
        // The factor 5 makes the ring reach full size early: with widths 360 and 400, animated
        // value 0.1 gives 380 and 0.2 gives 400, and the clamp below holds it there for larger
        // values.
        layout.outerWidth = layout.minWidth + ((layout.circleWidth-layout.minWidth) * value * 5);
        if (layout.outerWidth > layout.circleWidth) {
            layout.outerWidth = layout.circleWidth;
        }
        layout.focusView.setOuterCircleWidth(layout.outerWidth);
    }
}
