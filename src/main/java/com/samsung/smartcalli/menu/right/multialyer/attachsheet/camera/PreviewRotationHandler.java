/*
 * Debounces preview rotation on the looper of the thread that built the view. The orientation
 * listener stores the sensor code and requests a rotation, which is posted 550 ms later and
 * applied to the camera control only if the sensor still reports that code. A finger held down
 * blocks requests and delivery, and the display rotation must be 2 for any change to apply.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.os.Handler;
import android.os.Message;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class PreviewRotationHandler extends Handler
{
    final CameraTextureView owner;

    private int sensorValue = 0;

    /**
     * -1 means no rotation has been applied yet, so the next request for 1 or 3 counts as a
     * change.
     */
    int currentRotation = -1;

    private boolean previewEnabled = true;

    private int displayRotation = 0;

    PreviewRotationHandler(CameraTextureView view)
    {
        super();
        owner = view;
    }

    public void setSensorValue(int s)
    {
        sensorValue = s;
        DebugLog.debug("CameraTextureView", "setSensorPreview] mSensor: " + sensorValue);
    }

    public void requestRotation(int rotation)
    {
        // Requests made while a touch is down are not queued at all.
        if(currentRotation != rotation && previewEnabled)
        {
            DebugLog.debug("CameraTextureView", "changePreview] requested rotation: "+ rotation);
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = rotation;

            sendMessageDelayed(message, 550);
        }
    }

    private synchronized void applyRotation(int rotation)
    {
        DebugLog.debug("CameraTextureView", "changePreviewImpl] mRequested: " + rotation + ", mSensor: " + sensorValue + ", mCurrentRotation: " + currentRotation);

        // Only side codes 1 and 3 apply, and a delayed request whose code no longer matches the
        // latest sensor value, e.g. 3 after the device turned to 1, is dropped.
        if (sensorValue != 0 && sensorValue != 2 && previewEnabled && owner.cameraControl != null) {
            if (rotation == sensorValue && rotation != currentRotation && displayRotation == 2) {
                DebugLog.debug("CameraTextureView", "changePreviewImpl] DIFFERENT");
                currentRotation = rotation;
                owner.cameraControl.updateRotation(currentRotation);
            } else {
                DebugLog.debug("CameraTextureView", "changePreviewImpl] SAME");
            }
        }
    }

    public void enablePreview(){
        previewEnabled = true;
    }

    public void disablePreview(){
        previewEnabled = false;
    }

    public void setCurrentRotation(int rotation){
        currentRotation = rotation;
    }

    public void setDisplayRotation(int rotation) { displayRotation = rotation; }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        switch(message.what)
        {
            case 0:
                applyRotation(message.arg1);
                break;
        }
    }
}
