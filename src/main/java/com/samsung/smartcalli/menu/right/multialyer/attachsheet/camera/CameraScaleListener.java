/*
 * Feeds pinch gestures from the texture view into camera zoom: a gesture's start records the span
 * and remembers the current zoom, each step passes the span change counted in zoomUnit steps, and
 * its end clears the zooming flag.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.util.Log;
import android.view.ScaleGestureDetector;

class CameraScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
    final CameraTextureView owner;

    CameraScaleListener(CameraTextureView view)
    {
        owner = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        if(owner.running)
            CameraTextureView.applyZoomFor(owner, (detector.getCurrentSpan() - owner.initialSpan) / owner.zoomUnit);
        return true;
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        if(owner.running)
        {
            owner.callback.onZoomStart();
            owner.initialSpan = detector.getCurrentSpan();
            Log.d("CameraTextureView", "onScaleBegin " + owner.initialSpan);

            owner.zooming = true;

            // Moving the recorded touch-down far away stops the finger lifting after a pinch from
            // counting as a tap.
            owner.touchDownX = -1000;
            owner.touchDownY = -1000;

            owner.prepareZoom();
            return true;
        }
        // Returning false makes the detector ignore this gesture while the preview is not running.
        return false;
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        Log.d("CameraTextureView", "onScaleEnd");
        owner.callback.onZoomEnd();
        owner.zooming = false;
    }
}
