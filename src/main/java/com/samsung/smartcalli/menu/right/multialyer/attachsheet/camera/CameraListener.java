/*
 * Events that CameraLayout reports: state changes, captured bitmaps and busy changes.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.graphics.Bitmap;

interface CameraListener {
    void onStateChanged(int state);

    void onImageCaptured(Bitmap bitmap);

    void onBusyChanged(boolean busy);
}
