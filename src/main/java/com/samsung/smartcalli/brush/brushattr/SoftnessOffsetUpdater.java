/*
 * Moves a SoftnessImageView's thumb to match its focus index: index 0 puts thumbX at the dot
 * radius, and indexes 1 to 4 put it at the right edge of the preceding segment rect plus one dot
 * width.
 */
package com.samsung.smartcalli.brush.brushattr;

/**
 * This class used when softness want to move
 *
 */
class SoftnessOffsetUpdater implements Runnable {

    final SoftnessImageView view;

    SoftnessOffsetUpdater(SoftnessImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (view.focusIndex == 0) {
                view.thumbX = view.dotRadius;
            } else if (view.focusIndex == 4) {
                view.thumbX = (view.segmentRects[3].right + view.dotWidth);
            } else {
                // Covers indexes 1 to 3 with segmentRects[focusIndex - 1]; other indexes leave
                // thumbX unchanged.
                for (int i = 0; i < 3; ++i) {
                    if (view.focusIndex == i + 1) {
                        view.thumbX = (view.segmentRects[i].right + view.dotWidth);
                    }
                }
            }
        }
    }
}
