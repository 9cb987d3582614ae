/*
 * Finishes a capture when the background save task ends: it dismisses the progress dialog shown
 * when the picture arrived, passes a non-null result to the control's listener as a Bitmap, then
 * resets focus and restarts the preview. Focus goes back to continuous-picture mode when the
 * camera supports it, or else from continuous-video to auto mode.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class OperationCallbackImpl implements OperationListener
{
    final PictureTakenCallback owner;
    final ProgressDialog progressDialog;

    OperationCallbackImpl(PictureTakenCallback callback, ProgressDialog dialog)
    {
        owner = callback;
        progressDialog = dialog;
    }

    @Override
    public void onOperationStart()
    {
        DebugLog.debug("CameraControl", "onOperationStart");
    }

    @Override
    public void onOperationEnd(Object result)
    {
        DebugLog.debug("CameraControl", "onOperationEnd, result : " + result);

        progressDialog.dismiss();

        if(owner.owner.listener != null && result != null)
            owner.owner.listener.onImageCaptured((Bitmap)result);

        // Clears the pendingFocus flag that a successful autofocus sets.
        owner.owner.pendingFocus = false;

        if(owner.owner.camera != null)
        {
            // Focus mode flags: 4 = continuous picture, 2 = continuous video, 1 = auto
            if(((owner.owner.focusModes & 4) != 0) && (owner.owner.focusMode != 4))
            {
                // Focus areas are cleared so that the camera picks its own region in continuous
                // mode.
                Camera.Parameters params = owner.owner.camera.getParameters();

                params.setFocusAreas(null);
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

                owner.owner.camera.setParameters(params);
                owner.owner.focusMode = 4;
            }
            else if(owner.owner.focusMode == 2)
            {
                // Reached when continuous picture is unsupported or already active; only a control
                // in mode 2 is moved to auto.
                Camera.Parameters params = owner.owner.camera.getParameters();

                params.setFocusAreas(null);
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                owner.owner.camera.setParameters(params);
                owner.owner.focusMode = 1;
            }

            // Restart the preview after the picture has been taken.
            owner.owner.startPreview();
        }
    }
}
