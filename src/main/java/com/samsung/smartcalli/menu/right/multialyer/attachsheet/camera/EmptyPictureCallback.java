/*
 * A picture callback whose handler discards the data it gets; it only holds a reference to its
 * control.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.hardware.Camera;

class EmptyPictureCallback implements Camera.PictureCallback
{
    final CameraControl owner;

    EmptyPictureCallback(CameraControl control)
    {
        owner = control;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {

    }
}
