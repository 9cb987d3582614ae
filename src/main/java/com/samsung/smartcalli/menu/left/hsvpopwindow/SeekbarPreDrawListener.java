/*
 * One-shot pre-draw hook: it removes itself, calls the seekbar's init, then returns true so the
 * draw proceeds.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.view.ViewTreeObserver;

class SeekbarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ColorSeekbar seekbar;

    SeekbarPreDrawListener(ColorSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public boolean onPreDraw() {
        seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
        seekbar.init();
        return true;
    }
}
