/*
 * Finishes the SAVE step on the main thread. It inserts the ContentValues from the SAVE task into
 * the media store's external images table, then recycles and clears the cropped copy held by the
 * task that launched the save.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.util.Log;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class SaveCallback implements OperationListener {
    final SaveTaskLauncher launcher;

    SaveCallback(SaveTaskLauncher launcher) {
        this.launcher = launcher;
    }

    public void onOperationStart() {
        DebugLog.debug("CameraControl", "onOperationStart");
        System.gc();    // garbage Collection
    }

    public void onOperationEnd(Object result) {
        DebugLog.debug("CameraControl", "onOperationEnd, result : " + result);

        // result is the ContentValues from writeJpeg, or null when the save failed.
        this.launcher.owner.cameraControl.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (ContentValues) result);

        if (this.launcher.owner.savedBitmap != null && !this.launcher.owner.savedBitmap.isRecycled()) {
            launcher.owner.savedBitmap.recycle();
            launcher.owner.savedBitmap = null;
            Log.d("CameraControl", "onOperationEnd: bitmap recycle()");
        }

        System.gc();    // garbage Collection
    }
}
