/*
 * A shutter callback that does nothing when the shutter fires; it keeps only its control.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.hardware.Camera;

class ShutterListener implements Camera.ShutterCallback
{
    final CameraControl owner;

    ShutterListener(CameraControl control)
    {
        owner = control;
    }

    @Override
    public void onShutter()
    {
    }
}
