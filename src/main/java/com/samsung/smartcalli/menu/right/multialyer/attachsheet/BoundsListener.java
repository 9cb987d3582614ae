package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

/**
 * Listener for bounds change.
 */
public interface BoundsListener {
    /**
     * The arguments are the new right and bottom edges, followed by the new size.
     */
    void onBoundsChanged(int right, int bottom, int width, int height);
}
