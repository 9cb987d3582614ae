package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.util.Log;
import android.view.MotionEvent;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.CameraFragment;

/**
 * This class is used to send "dispatch Touch event" to the
 * Camera Fragment.
 */
class AttachSheetTouchListener implements TouchListener {
    final AttachSheetFragment fragment;

    AttachSheetTouchListener(final AttachSheetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback function to be called with the
     * {@link AttachViewPager} overrided <code>dispatchTouchEvent</code>.
     * @param event is the current event.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        Log.d("test_ViewPagerListener", "call dispatchTouchEvent");
        // Page 0 is cast without a type check, so page 0 must always be a CameraFragment. This
        // runs for every event the pager dispatches.
        CameraFragment cameraFragment = (CameraFragment)fragment.getFragment(0);
        if (null != cameraFragment) {
            cameraFragment.dispatchTouch(event);
        }
    }
}
