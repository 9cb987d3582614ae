/*
 * Autofocus callback used before capture: on success it marks the control CAPTURING, stores the
 * rotation reduced mod 360 (450 becomes 90), and takes the picture; on failure it takes nothing.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.hardware.Camera;
import android.util.Log;

class TakePictureFocusCallback implements Camera.AutoFocusCallback
{
    final CameraControl owner;
    final int rotation;

    TakePictureFocusCallback(CameraControl control, int rot)
    {
        owner = control;
        rotation = rot;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        if(success)
        {
            Log.d("CameraControl", "takePicture: success focus. start takePicture.");
            owner.state = CameraState.CAPTURING;
            owner.captureOrientation = rotation % 360;
            owner.camera.takePicture(owner.shutterCallback, owner.rawCallback, owner.jpegCallback);
        }
    }
}
