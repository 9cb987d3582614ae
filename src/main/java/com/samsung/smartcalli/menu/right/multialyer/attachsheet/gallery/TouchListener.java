/*
 * Consumes drag moves on the grid while the sheet is not expanded, so the grid doesn't scroll
 * then; other events pass through, so taps still reach item clicks.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener{
    final GalleryFragment fragment;

    TouchListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return !fragment.isExpanded() && event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
