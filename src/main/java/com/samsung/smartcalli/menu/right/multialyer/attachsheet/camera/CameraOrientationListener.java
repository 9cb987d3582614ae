/*
 * Turns the device orientation in degrees into a quantised deviceOrientation on the texture view
 * and into rotation codes for the view's PreviewRotationHandler.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class CameraOrientationListener extends OrientationEventListener
{
    final CameraTextureView owner;

    CameraOrientationListener(CameraTextureView view, Context context) {
        super(context);
        owner = view;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        DebugLog.debug("CameraTextureView", "openCamera: onOrientationChanged: " + orientation);

        // ORIENTATION_UNKNOWN is reported when the device lies near flat, and the last values are
        // kept.
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN)
        {
            int requestedRotation = -1;

            if (orientation > 45 && orientation <= 135)
            {
                owner.deviceOrientation = 90;

                // Only a narrower band inside each side quadrant asks for a rotation, so 50
                // degrees sets deviceOrientation to 90 but sends nothing, while 100 degrees sends
                // code 3.
                if (orientation > 65 && orientation <= 115)
                    requestedRotation = 3;
            }
            else if (orientation > 135 && orientation <= 225)
            {
                owner.deviceOrientation = 180;
                requestedRotation = 2;
            }
            else if (orientation > 225 && orientation <= 315)
            {
                owner.deviceOrientation = 270;

                if (orientation > 245 && orientation <= 295)
                    requestedRotation = 1;
            }
            else
            {
                owner.deviceOrientation = 0;
                requestedRotation = 0;
            }

            // Code 0 is never stored as the sensor value, and 180 degrees stores 2 but, like 0, is
            // not requested as a preview rotation.
            if (requestedRotation > 0)
                owner.sensorHandler.setSensorValue(requestedRotation);

            if (requestedRotation == 1 || requestedRotation == 3)
                owner.sensorHandler.requestRotation(requestedRotation);
        }
    }
}
