/*
 * Disables the shutter on a tap. A picture is taken only if the preview is running and capture is
 * enabled. The button is re-enabled 400 ms later.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.view.View;

class ShutterClickListener implements View.OnClickListener {
    final CameraLayout owner;

    ShutterClickListener(CameraLayout parent) {
        this.owner = parent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        v.setEnabled(false);
        if (this.owner.isPreviewRunning() && this.owner.mCaptureMode) {
            this.owner.mCameraView.takePicture();
        }
        v.postDelayed(new ShutterReenableTask(this, v), 400L);
    }
}
