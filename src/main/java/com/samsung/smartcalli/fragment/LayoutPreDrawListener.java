/*
 * Records the ImageLayerFragment root view's left, top and measured size on the first pre-draw
 * pass, then sets measured so later passes leave these values unchanged.
 */
package com.samsung.smartcalli.fragment;

import android.util.Log;
import android.view.ViewTreeObserver;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
    final ImageLayerFragment owner;

    LayoutPreDrawListener(ImageLayerFragment imageLayerFragment){
        owner=imageLayerFragment;
    }
    @Override
    public boolean onPreDraw() {
        if (!owner.measured) {
            owner.layoutLeft = owner.rootView.getLeft();
            owner.layoutTop = owner.rootView.getTop();
            owner.layoutWidth = owner.rootView.getMeasuredWidth();
            owner.layoutHeight = owner.rootView.getMeasuredHeight();
            Log.d("jdoe", "FragmentTop: onPreDraw. Left: " + owner.layoutLeft
                    + " Top: " + owner.layoutTop + " Width: " + owner.layoutWidth
                    + " Height: " + owner.layoutHeight);
            owner.measured = true;
        }
        // Returning true lets every draw pass proceed; false would cancel it.
        return true;
    }
    
}
