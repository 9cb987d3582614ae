/*
 * One-shot pre-draw hook that installs new gradient colors on a seekbar. It unregisters itself
 * first so that it runs only once. It renders the gradient bitmap again only when at least two
 * colors were given, then redraws.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.view.ViewTreeObserver;

class SeekbarColorsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ColorSeekbar seekbar;
    final int[] colors;

    SeekbarColorsPreDrawListener(ColorSeekbar seekbar, int[] colors) {
        this.seekbar = seekbar;
        this.colors = colors;
    }

    @Override
    public boolean onPreDraw() {
        seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
        if (colors != null && colors.length > 1) {
            seekbar.gradientColors = colors;
            seekbar.gradientBitmap = null;
            seekbar.gradientBitmap = seekbar.renderGradient();
        }

        seekbar.invalidate();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
