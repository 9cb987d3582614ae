package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.support.v4.app.Fragment;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

/**
 * This class is the listener for size change,
 * and it is specifically used to notify
 * the Gallery Fragment that the size of
 * the container has changed.
 */
class AttachSheetSizeListener implements BoundsListener {
    final AttachSheetFragment fragment;

    AttachSheetSizeListener(final AttachSheetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback function to notify of size changes.
     * @param w width of the updated size in px
     * @param h height of the updated size in px
     * @param oldw width of the old size in px
     * @param oldh height of the old size in px
     */
    @Override
    public void onBoundsChanged(int w, int h, int oldw, int oldh) {
        DebugLog.debug(AttachSheetFragment.TAG, "onSizeChanged, w : " + w + ", h : " + h + ", oldw : " + oldw + ", oldh : " + oldh);
        // Page 1 is expected to hold the gallery. The instanceof check turns this into a no-op
        // when no adapter exists yet or another fragment sits there.
        Fragment galleryFragment = fragment.getFragment(1);
        if (null != galleryFragment && galleryFragment instanceof GalleryFragment) {
            ((GalleryFragment)galleryFragment).onSizeChanged(w, h, oldw, oldh);
        }

    }
}
