/*
 * Disables the switch button on a tap. Cameras switch only while the preview runs, switching is
 * enabled and more than one camera exists; then the hint timer restarts. Re-enabled after 400 ms.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.hardware.Camera;
import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final CameraLayout owner;

    SwitchClickListener(CameraLayout parent) {
        this.owner = parent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        v.setEnabled(false);
        if (this.owner.isPreviewRunning() && this.owner.mSwitchMode && Camera.getNumberOfCameras() > 1 && this.owner.mCameraState == CameraAction.START) {
            this.owner.adjustCameraView();
            this.owner.showHintText();
        }
        v.postDelayed(new SwitchReenableTask(this, v), 400L);
    }
}
