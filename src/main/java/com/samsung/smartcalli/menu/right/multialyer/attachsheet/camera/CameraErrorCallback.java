/*
 * Handles asynchronous camera errors by tearing down the owning CameraControl and forwarding the
 * error code to its listener.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.hardware.Camera;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class CameraErrorCallback implements Camera.ErrorCallback {
    final CameraControl owner;
    CameraErrorCallback(CameraControl control) {
        this.owner = control;
    }

    @Override
    public void onError(int error, Camera camera) {
        DebugLog.debug("CameraControl", "onError, error : " + error);
        if (this.owner.camera != null) {
            // Dropping FOCUSING to PREVIEW makes closeCamera stop the preview and release the
            // device without calling cancelAutoFocus on it.
            if (this.owner.state == CameraState.FOCUSING) {
                this.owner.state = CameraState.PREVIEW;
            }
            this.owner.closeCamera();
        }
        // The listener is notified even when the camera was already closed.
        if (this.owner.listener != null) {
            this.owner.listener.onStateChanged(error);
        }
    }
}
