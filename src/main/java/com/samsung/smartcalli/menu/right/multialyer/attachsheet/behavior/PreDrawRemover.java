/*
 * Skips exactly one frame: the first onPreDraw unregisters this listener and returns false, so
 * later frames draw normally.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.view.ViewTreeObserver;

class PreDrawRemover implements ViewTreeObserver.OnPreDrawListener {

    final AttachSheetBehavior owner;

    PreDrawRemover(AttachSheetBehavior owner){
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        owner.container.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
