/*
 * Receives the captured picture bytes, shows an indeterminate progress dialog, works out the
 * output rotation and starts an ImageSaveTask on the control's background executor to crop the
 * image and call back.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.app.ProgressDialog;
import android.hardware.Camera;
import android.util.Log;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class PictureTakenCallback implements Camera.PictureCallback
{
	final CameraControl owner;
	
	PictureTakenCallback(CameraControl control)
	{
		owner = control;
	}
	
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera)
    {
        Log.d("CameraControl", "onPictureTaken: data length : " + data.length);

        final ProgressDialog progressDialog = ProgressDialog.show(owner.context, "" , "Loading ...", true);

        // For the back camera the two angles are added, e.g. captureOrientation 90 with
        // orientation 90 gives 180.
        int sum = (owner.captureOrientation + owner.orientation) % 360;
        if(owner.facingFront)
        {
            sum = (owner.captureOrientation + (360 - owner.orientation)) % 360;
            // For the front camera the control's orientation is subtracted instead, and side
            // results are flipped by 180, so captureOrientation 0 with orientation 270 gives 90,
            // then 270.
            if(sum % 180 != 0)
            {
                sum += 180;
                sum %= 360;
            }
        }

        DebugLog.debug("CameraControl", "onPictureTaken, orientation :  " + sum);

        new ImageSaveTask(owner, new OperationCallbackImpl(this,  progressDialog)).executeOnExecutor(CameraControl.backgroundExecutor, new OperationTask[]{new OperationTask(OperationMode.CROP_AND_CALLBACK, data, sum)});
    }
}
