/*
 * Completes the smooth hide: the slid-away container returns to its place, becomes invisible at
 * the collapsed height, and the behavior enters state 6, with the callback told of the layout
 * change while still attached.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {

    final AttachSheetBehavior owner;
    final int targetState;

    HideAnimatorListener(AttachSheetBehavior owner, int targetState){
        this.owner = owner;
        this.targetState = targetState;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A view's ViewPropertyAnimator keeps its listener, so without clearing it, a later
        // fade-in on the same container would run this code again.
        owner.container.animate().setListener(null);
        owner.container.setTranslationY(0f);
        owner.container.setVisibility(View.INVISIBLE);
        // reset the height
        owner.container.getLayoutParams().height = owner.collapsedHeight;
        owner.container.requestLayout();

        if(owner.attached){
            // Only a hide that began mid-slide also reports onExpandedChange(false).
            if(targetState == AttachSheetBehavior.STATE_SLIDING_DOWN || targetState == AttachSheetBehavior.STATE_SLIDING_UP)
                owner.callback.onExpandedChange(false);

            owner.callback.onLayoutChanged();
        }

        owner.state = AttachSheetBehavior.STATE_REMOVED;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
