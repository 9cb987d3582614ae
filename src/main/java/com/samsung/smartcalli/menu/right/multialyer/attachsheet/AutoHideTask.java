/*
 * Resumes camera capture after a delay. InsertImageHandler.scheduleAutoHide posts this task, and
 * when it runs it resumes capture only if the sheet's first page is a CameraFragment and
 * autoHideEnabled is still set.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.support.v4.app.Fragment;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.CameraFragment;

/**
 * Task used to resume the camera capture of the camera tab after a delay.
 */
class AutoHideTask implements Runnable {
    final InsertImageHandler handler;
    AutoHideTask(InsertImageHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        // The sheet may have been removed during the delay, leaving the field null.
        if (handler.attachSheetFragment != null) {
            Fragment fragment = handler.attachSheetFragment.getFragment(0);
            if (fragment instanceof CameraFragment
                    && handler.autoHideEnabled) {
                ((CameraFragment)fragment).resumeCapture();
            }
        }
    }
}
