/*
 * Writes each animated value into the container's layout height and reports it through
 * notifyHeightChanged, so animated moves send the same progress messages as drags.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.animation.ValueAnimator;

class HeightAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    final AttachSheetBehavior owner;

    HeightAnimatorUpdater(AttachSheetBehavior owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.container.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        owner.container.requestLayout();
        owner.notifyHeightChanged();
    }
}
