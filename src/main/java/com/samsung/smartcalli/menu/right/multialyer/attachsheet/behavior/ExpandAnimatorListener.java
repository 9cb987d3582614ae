/*
 * Ends a height animation: clears the animator reference, commits the target end only when the
 * animation completed, and stores the final height as the base for progress.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.animation.Animator;

class ExpandAnimatorListener implements Animator.AnimatorListener {

    final AttachSheetBehavior owner;
    final boolean expanding;
    boolean cancelled;

    ExpandAnimatorListener(AttachSheetBehavior owner, boolean expanding){
        this.owner = owner;
        this.expanding = expanding;
        cancelled = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.heightAnimator = null;
        // cancelled starts true and is cleared by onAnimationCancel, which Android calls before
        // onAnimationEnd, so a cancelled run commits nothing.
        if(cancelled) {
            owner.commitState(expanding);
        }
        owner.lastHeight = owner.container.getLayoutParams().height;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
