/*
 * Receives the camera's autofocus result and, when a Runnable was supplied, runs it first; it then
 * moves the owning control from FOCUSING back to PREVIEW and, on success, sets its pendingFocus
 * flag.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.hardware.Camera;
import android.util.Log;

class AutoFocusListener implements Camera.AutoFocusCallback
{
    final CameraControl owner;
    final Runnable callback;

    AutoFocusListener(CameraControl control, Runnable r)
    {
        owner = control;
        callback = r;
    }

    @Override
    public void onAutoFocus(boolean succeeded, Camera camera)
    {
        Log.d("CameraControl", "autoFocus: onAutoFocus (" + succeeded + "/" + owner.state + ")");

        if(callback != null)
            callback.run();

        // In any other state, such as CAPTURING, the control's state is left alone.
        if(owner.state == CameraState.FOCUSING)
        {
            owner.state = CameraState.PREVIEW;

            if(succeeded)
            {
                owner.pendingFocus = true;
            }
        }
    }
}
